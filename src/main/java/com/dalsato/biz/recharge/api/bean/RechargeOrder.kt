/*
 * Carries a single non-null order number that Moshi reads and writes as JSON.
 */
package com.dalsato.biz.recharge.api.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RechargeOrder(
    val liveOrderNo: String,
)
