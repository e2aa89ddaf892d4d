package state

import com.dalsato.soda.biz.main.search.adapter.entity.AbsSearchTabEntity
import http.HttpErrorType

/**
 * Rows of the search home list (history, hot searches, categories) and how loading them went.
 * [errorMessageData] is the first failed request's error; [errorMessage] is shown only when there
 * is nothing to list.
 */
data class SearchTabUiState(
    val items: List<AbsSearchTabEntity> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessageData: HttpErrorType? = null,
    val errorMessage: String? = null,
)
