package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * PK贡献
 */

@Keep
@JsonClass(generateAdapter = true)
data class PrileTecContribution(
    val channelName: String? = null,
    val contributionMap: Map<String, Int>? = null,
    val vipSeats: Map<String, List<ContributionUser>>? = null
)
