/*
 * Holds one chapter entry read from JSON; every property is nullable, so a key missing from the
 * JSON leaves that property null instead of failing.
 */
package com.dalsato.soda.api.main.mine.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MineChapterInfo(
    val chapterId: Long?,
    val albumId: Long?,
    val chapterCoverUrl: String?,
    val albumName: String?,
    val chapterName: String?,
    val chapterDuration: Long?,
    val userPlayDuration: Long?,
    val chapterRemark: String?,
    val authorId: String?,
    val authorAvatarUrl: String?,
    val labelIds: String?,
    val eventTime: String?
)
