/*
 * Album chapter record read and written by Moshi through its generated adapter; albumId,
 * chapterId, collect and selected have defaults that apply when the JSON omits them.
 */
package com.dalsato.soda.biz.audio.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AlbumAudioInfoEntity(
    val albumId: Long = -1,
    val chapterId: Long = -1,
    val chapterName: String?,
    val chapterCoverUrl: String?,
    val chapterDuration: Long?,
    var userPlayDuration: Long?,
    val collect: Boolean = false,
    val chapterRemark: String?,
    val releaseTime: Long?,
    val listenersNum: Long?,
    val heatValue: Long?,
    var selected: Boolean = false,
)
