/*
 * Carries a recharge total as a required, non-null Double.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RechargeMessage(val totalAmount: Double)
