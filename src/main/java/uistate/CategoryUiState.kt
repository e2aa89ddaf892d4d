package uistate

import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryInfoEntity
import http.HttpErrorType

/**
 * State of a category's album list. [isLoadMore] marks a next-page load; on a failure [errorCode]
 * and [errorMessage] say why and the earlier list is kept.
 */
data class CategoryUiState(
    val isLoading: Boolean = false,
    val list: List<CategoryInfoEntity>? = null,
    val isLoadMore: Boolean = false,
    val hasMore: Boolean = false,
    val errorCode: HttpErrorType? = null,
    val errorMessage: String? = null,
)
