/*
 * Holds one podcast album's data; only id is required, and every other field may be absent or
 * null.
 */
package com.dalsato.soda.api.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PodcastAlbumData(
    val id: Long,
    val albumName: String?,
    val albumRemark: String?,
    val labelName: String?,
    val nickname: String?,
    val avatarUrl: String?,
    val collectionQty: Int?,
    val coverUrl: String?,
    val subscribeStatus: Boolean?,
)
