/*
 * Holds one category child tab's list state: loading and load-more flags, category items, toast
 * text and any HTTP error.
 */
package app.find.viewstate

import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryInfoEntity
import http.HttpErrorType

data class FindTabCateChildDataViewState(
    val loading: Boolean? = null,
    val loadMore: Boolean? = null,
    val items: List<CategoryInfoEntity>? = null,
    val toast: String? = null,
    val hasMore: Boolean = false,
    val httpResultErrorType: HttpErrorType? = null
)
