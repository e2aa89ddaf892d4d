/*
 * Carries the user's most recent audio chapter and album details; collect, updateTime and
 * publishTime are non-null with defaults of false and 0, unlike the nullable rest.
 */
package com.dalsato.soda.api.main.mine.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserLastAudioInfoResult(
        val chapterId: Long?,
        val albumId: Long?,
        val albumCoverUrl: String?,
        val chapterCoverUrl: String?,
        val albumName: String?,
        val chapterName: String?,
        val chapterDuration: Long?,
        val userPlayDuration: Long?,
        val chapterRemark: String?,
        val collect: Boolean = false,
        val updateTime: Long = 0L,
        val publishTime: Long = 0L
)
