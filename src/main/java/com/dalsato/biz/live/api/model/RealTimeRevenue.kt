/*
 * Holds a single nullable float count that is decoded from JSON.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RealTimeRevenue(val count: Float?)
