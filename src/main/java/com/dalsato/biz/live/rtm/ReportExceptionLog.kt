package com.dalsato.biz.live.rtm

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 直播间支付异常上报
 *
 */
@JsonClass(generateAdapter = true)
@Keep
data class ReportExceptionLog(
    val orderId: Long? = null,
)
