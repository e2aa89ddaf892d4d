package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 登录成功后返回的数据模型类，包含用户令牌、用户资料以及直播间信息等。
 */
@Keep
@JsonClass(generateAdapter = true)
data class LoginResponse(
    /** 登录令牌 */
    val token: String,
    /** satoken 令牌 */
    val satoken: String,
    /** 用户基本信息 */
    var user: UserInfo,
    /** 直播间信息 */
    val liveInfo: LiveInfo,
    /** 全站频道 */
    val globalChannel: String,
    // 首页默认标签页
    val mainDefaultTab:String ?= null
)
