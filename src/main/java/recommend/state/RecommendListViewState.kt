/*
 * Recommendation list state: items, paging flags and an optional HTTP error, all defaulted for an
 * empty start.
 */
package recommend.state

import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import http.HttpErrorType

data class RecommendListViewState(
    val items: List<RecommendItemInfo> = emptyList(),
    val loadMore: Boolean = false,
    val hasMore: Boolean = false,
    val errorType: HttpErrorType? = null,
)
