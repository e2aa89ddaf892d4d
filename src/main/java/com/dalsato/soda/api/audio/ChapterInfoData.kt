/*
 * Holds one chapter record that ChapterInfoDataJsonAdapter reads from and writes to JSON; only id
 * and albumId are non-null, so any other field stays null when the JSON leaves it out.
 */
package com.dalsato.soda.api.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChapterInfoData(val id: Long,
                           val albumId: Long,
                           val chapterName: String?,
                           val coverUrl: String?,
                           val chapterDuration: Long?,
                           val userPlayDuration: Long?,
                           val likeStatus: Boolean?,
                           val chapterSort: Int?,
                           val commentQty: Int?,
                           val likeQty: Int?,
                           val playQty: Int?,
                           val remark: String?,
                           val updateTime: String?,
                           val podcastAlbum: PodcastAlbumData?)
