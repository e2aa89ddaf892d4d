/*
 * Holds one recommendation entry: an optional card type, optional live, albumChapter and
 * ugcAlbumChapter payloads, and a local preloaded flag JSON never touches.
 */
package com.dalsato.soda.api.main.recommend

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import enums.CardType

@Keep
@JsonClass(generateAdapter = true)
data class RecommendItemInfo(
    val cardType: CardType? = null,
    val liveInfo: RecommendLiveInfo? = null,
    val albumChapter: RecommendAlbumInfo? = null,
    val ugcAlbumChapter: RecommendUgcInfo? = null,

    /**
     * 是否已经预加载过
     */
    @Json(ignore = true)
    var preloaded: Boolean = false
)
