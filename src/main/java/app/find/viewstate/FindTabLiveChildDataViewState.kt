/*
 * Holds a live child tab's feed list state with loading flag, toast text and HTTP error; unlike
 * the other child states it has no load-more or hasMore fields.
 */
package app.find.viewstate

import com.dalsato.biz.live.api.model.FeedListResult
import http.HttpErrorType

data class FindTabLiveChildDataViewState(

    val loading: Boolean? = null,
    val items: List<FeedListResult.FeedDetail>? = null,
    val toast: String? = null,
    val httpResultErrorType: HttpErrorType? = null
)
