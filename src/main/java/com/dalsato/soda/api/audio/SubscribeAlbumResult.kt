/*
 * Holds an album id, its subscribe status and collection count, all non-null.
 */
package com.dalsato.soda.api.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SubscribeAlbumResult(
    val albumId: Long,
    val subscribeStatus: Boolean,
    val collectionQty: Int,
)
