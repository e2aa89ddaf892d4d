/*
 * Holds a nullable UserOnline list and a separate nullable UserOnline named me.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ContributionRankingResult(
    val rankingList: List<UserOnline>?,
    val me: UserOnline?
)
