/*
 * Carries the live-room part of a recommendation: user info, background image URL and room title,
 * plus a userDetailLoaded flag kept out of JSON.
 */
package com.dalsato.soda.api.main.recommend

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dalsato.account.model.UserInfo

@Keep
@JsonClass(generateAdapter = true)
data class RecommendLiveInfo(
    /**
     * 用户信息
     */
    var userInfo: UserInfo? = null,

    /**
     * 直播间背景图
     */
    val liveBgUrl: String? = null,

    /**
     * 直播间标题
     */
    val roomTitle: String? = null,

    /**
     * 用户详情是否已经加载完成
     */
    @Json(ignore = true)
    var userDetailLoaded: Boolean = false
)
