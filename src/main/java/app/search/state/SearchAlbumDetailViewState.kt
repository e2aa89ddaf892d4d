/*
 * Immutable state for an album search detail list, with loading and paging flags, an optional HTTP
 * error and a toast message.
 */
package app.search.state

import com.dalsato.soda.biz.main.search.internal.viewmodel.AlbumInfoEntity
import http.HttpErrorType

/**
 * loading is nullable, so null is a third value beside true and false; items stays null until a
 * list is set, which totalCount reads as 0.
 */
data class SearchAlbumDetailViewState (
    val loading: Boolean? = null,

    val keyword: String? = null,
    val exactly: Boolean = false,
    val items: MutableList<AlbumInfoEntity>? = null,

    val loadMore: Boolean = false,
    val hasMore: Boolean = false,

    val httpResultErrorType: HttpErrorType? = null,
    val toastMsg: String? = null,
) {
    // Number of loaded items, 0 when none are loaded yet
    val totalCount: Int
        get() = items?.size ?: 0
}
