/*
 * Pairs a child tab index with its loading flag; both are null by default.
 */
package app.find.viewstate

data class FindTabChildLoadingState(val childIndex: Int? = null, val loading: Boolean? = null)
