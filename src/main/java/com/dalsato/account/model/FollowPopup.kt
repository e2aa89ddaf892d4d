package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 刷礼物关注面板配置信息
 * @property followPopupStatus true:开启 false:关闭
 * @property followLiveStayTime 送礼停留几秒显示弹窗
 * @property followPopupStayTime 点击关注后倒计时的秒数
 * @property followExitLiveStayTime 退出直播间停留几秒显示关注弹窗
 * @property followPopupStayValue 送出指定礼物值后展示关注面板
 * @property followPopupStayTotalValue 累计送礼指定金额后展示关注面板
 * @property followExitValue 送出指定礼物值后退出直播间展示关注面板
 * @property followExitTotalValue 累计送礼指定金额后退出直播间展示关注面板
 * @property followExitPopupStatus false:关闭 true:开启
 */
@Keep
@JsonClass(generateAdapter = true)
data class FollowPopup(
    val followPopupStatus: Boolean? = null,
    val followLiveStayTime: Int? = null,
    val followPopupStayTime: Int? = null,
    val followExitLiveStayTime: Int? = null,
    val followExitPopupStatus: Boolean? = null,
    val followExitValue: Int? = null,
    val followExitTotalValue: Int? = null,
    val followPopupStayValue: Int? = null,
    val followPopupStayTotalValue: Int? = null,
)
