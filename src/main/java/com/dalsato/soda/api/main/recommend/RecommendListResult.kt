/*
 * Wraps a recommendation result as an optional vos list of RecommendItemInfo.
 */
package com.dalsato.soda.api.main.recommend

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RecommendListResult(
        val vos: List<RecommendItemInfo>? = null
)
