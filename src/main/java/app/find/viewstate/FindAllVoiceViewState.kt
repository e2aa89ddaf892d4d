/*
 * Immutable state for a full voice list: an optional loading flag, the items and any HTTP error
 * type.
 */
package app.find.viewstate

import com.dalsato.soda.biz.main.find.viewmodel.FindVoiceInfoEntity
import http.HttpErrorType

data class FindAllVoiceViewState(
    val loading: Boolean? = null,
    val items: List<FindVoiceInfoEntity>? = null,
    val httpResultErrorType: HttpErrorType? = null
)
