/*
 * Holds a chapter's id, like status and like count, none of them nullable.
 */
package com.dalsato.soda.api.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LikeChapterResult(
    val chapterId: Long,
    val likeStatus: Boolean,
    val likeQty: Int
)
