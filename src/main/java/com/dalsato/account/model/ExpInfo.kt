/*
 * Wraps one nullable string, expRuleUrl, read from and written to JSON.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ExpInfo(
    val expRuleUrl: String?,
)
