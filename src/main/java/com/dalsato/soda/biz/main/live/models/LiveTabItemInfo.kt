package com.dalsato.soda.biz.main.live.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.dalsato.biz.live.api.model.FeedListResult
import livetab.LiveTabItemType
import app.live2.BannerItem

/**
 * 直播 item data
 */
@JsonClass(generateAdapter = true)
@Keep
data class LiveTabItemInfo(
    val itemType: LiveTabItemType,
    val banners: List<BannerItem>? = null,
    val feedDetail: FeedListResult.FeedDetail? = null,
) {
}
