/*
 * Holds a common child tab's voice list state: loading and load-more flags, items, toast text,
 * whether more pages exist, and any HTTP error.
 */
package app.find.viewstate

import com.dalsato.soda.biz.main.find.viewmodel.FindVoiceInfoEntity
import http.HttpErrorType

data class FindTabCommonChildDataViewState(
    val loading: Boolean? = null,
    val loadMore: Boolean? = null,
    val items: List<FindVoiceInfoEntity>? = null,
    val toast: String? = null,
    val hasMore: Boolean = false,
    val httpResultErrorType: HttpErrorType? = null
)
