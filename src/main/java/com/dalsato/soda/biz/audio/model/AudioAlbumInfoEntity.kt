/*
 * Holds one album's id, name, cover, remark, author and chapterVoList; Moshi serializes it through
 * a generated adapter.
 */
package com.dalsato.soda.biz.audio.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AudioAlbumInfoEntity(
    val albumId: Long = -1,
    val albumName: String?,
    val coverUrl: String?,
    val albumRemark: String?,
    val authorId: String?,
    val authorName: String?,
    val chapterVoList: List<AlbumAudioInfoEntity>? = emptyList(),
)
