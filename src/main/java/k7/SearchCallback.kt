/*
 * Search visibility and keyword callbacks, with empty defaults so implementers override only the
 * ones they need.
 */
package k7

interface SearchCallback {
    fun onSearchShown() {}
    fun onKeywordSubmit(keyword: String) {}
    fun onSearchHidden() {}
}
