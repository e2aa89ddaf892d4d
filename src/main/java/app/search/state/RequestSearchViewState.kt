/*
 * Immutable state of a keyword search request, with loading and paging flags, the result list with
 * its total, and an optional HTTP error type.
 */
package app.search.state

import com.dalsato.soda.biz.main.search.internal.adapter.entity.AbsSearchResultEntity
import http.HttpErrorType

/**
 * Defaults give an idle state with no keyword, no results and no error.
 */
data class RequestSearchViewState(
    val loading: Boolean = false,
    val keyword: String? = null,
    val searchSource: String? = null,
    val exactly: Boolean = false,
    val items: List<AbsSearchResultEntity> = emptyList(),
    val resultTotal: Int = 0,

    val loadMore: Boolean = false,
    val hasMore: Boolean = false,

    val httpResultErrorType: HttpErrorType? = null
)
