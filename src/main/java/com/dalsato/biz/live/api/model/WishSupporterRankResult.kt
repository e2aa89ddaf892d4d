package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 加油榜单列表
 */
@Keep
@JsonClass(generateAdapter = true)
data class WishSupporterRankResult(
        val vos: List<WishUserInfo>? = null,
        val count: Int? = null
)
