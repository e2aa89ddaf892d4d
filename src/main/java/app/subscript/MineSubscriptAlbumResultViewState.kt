/*
 * Immutable snapshot of a paged list screen: load and paging flags, the
 * MineSubscriptAlbumInfoEntity items, an empty marker, an optional HTTP error type and toast text.
 */
package app.subscript

import com.dalsato.soda.biz.main.mine.subscript.model.MineSubscriptAlbumInfoEntity
import http.HttpErrorType

data class MineSubscriptAlbumResultViewState(

    val isLoad:Boolean = false,

    val isLoading:Boolean = false,

    val items:List<MineSubscriptAlbumInfoEntity> = emptyList(),

    val loadMore:Boolean = false,

    val hasMore:Boolean = false,

    val dataIsEmpty:Boolean = false,

    val httpResultErrorType: HttpErrorType? = null,

    val toastMsg:String? = null,

    )
