/*
 * Ranking screen state: a fetched contribution ranking or an error, both null by default.
 */
package app.live2

import com.dalsato.biz.live.api.model.ContributionRankingResult

data class ContributionRankingResultState(
    val ranking: ContributionRankingResult? = null,
    val errorMsg: String? = null,
)
