/*
 * Holds the input text and a list of keyword entries; input starts null and the list starts empty.
 */
package app.search.state

import com.dalsato.soda.biz.main.search.internal.adapter.entity.SearchKeywordEntity

data class SearchKeywordViewState(
    val input: String? = null,
    val keywordList: List<SearchKeywordEntity> = emptyList()
)
