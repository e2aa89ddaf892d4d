/*
 * Carries an optional list of possibly null VosResult entries from JSON.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ContributionListResult(
    val vos: List<VosResult?>? = null
)
