package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 活动信息
 */
@Keep
@JsonClass(generateAdapter = true)
data class ActiveBannerInfo(
    val bannerImage: String?,
    val bannerSort: Int? = 0,
    val bannerType: Int? = 0,
    val contentType: Int? = 0,
    val id: Int? = 0,
    val linkUrl: String?,
    val positionType: Int? = 0,
    val title: String?
)
