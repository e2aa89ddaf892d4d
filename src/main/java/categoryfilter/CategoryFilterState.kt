package categoryfilter

import http.HttpErrorType

/**
 * The filter labels of the category [categoryId] and how loading them went.
 */
data class CategoryFilterState(
    val loading: Boolean = false,
    val categoryId: Long? = null,
    val labels: List<CategoryLabel>? = null,
    val error: HttpErrorType? = null,
)
