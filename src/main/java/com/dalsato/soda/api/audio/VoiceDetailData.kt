/*
 * Holds one chapter's album, author, timing and play-count details parsed from JSON. All fifteen
 * properties are nullable, so a payload may omit any of them and the instance still builds.
 */
package com.dalsato.soda.api.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VoiceDetailData(
    val albumId: Long?,
    val albumName: String?,
    val chapterId: Long?,
    val chapterCoverUrl: String?,
    val chapterName: String?,
    val chapterRemark: String?,
    val collect: Boolean?,
    val chapterDuration: Long?,
    val userPlayDuration: Long?,
    val releaseTime: Long?,
    val contentUrl: String?,
    val authorId: String?,
    val authorName: String?,
    val listenersNum: Long?,
    val heatValue: Long?
)
