/*
 * Holds three nullable settings with no defaults; mapped to JSON through Moshi.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LeadLiveConfig(
    val count: Int?,
    val intervalMs: Long?,
    val showDialog: Boolean?
)
