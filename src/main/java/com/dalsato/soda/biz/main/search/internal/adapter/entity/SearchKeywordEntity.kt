/*
 * Row for a keyword suggestion that pairs what the user typed with a suggested keyword, so the
 * view can highlight the typed part, plus its DiffUtil callback.
 */
package com.dalsato.soda.biz.main.search.internal.adapter.entity

import androidx.recyclerview.widget.DiffUtil

data class SearchKeywordEntity(
    val index: Int,
    val input: String,
    val keyword: String
) {
    // Start and end of the input inside the keyword, ignoring case; null when there is no match
    fun getMatchRange(): Array<out Int>? {
        val lowerInput = input.lowercase()
        val lowerKeyword = keyword.lowercase()
        if (lowerInput.isEmpty() || lowerKeyword.isEmpty()) return null
        // Lowercasing can change the length of some characters, which would shift the found index
        // off the original text, so such cases get no highlight.
        if (input.length != lowerInput.length || keyword.length != lowerKeyword.length) return null
        val index = lowerKeyword.indexOf(lowerInput)
        if (index == -1) {
            return null
        }
        // End is exclusive: input "ab" in keyword "xAbc" gives [1, 3].
        return arrayOf(index, index + lowerInput.length)
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<SearchKeywordEntity> =
            object : DiffUtil.ItemCallback<SearchKeywordEntity>() {
                override fun areContentsTheSame(
                    oldItem: SearchKeywordEntity,
                    newItem: SearchKeywordEntity
                ): Boolean {
                    return oldItem.index == newItem.index
                }

                override fun areItemsTheSame(
                    oldItem: SearchKeywordEntity,
                    newItem: SearchKeywordEntity
                ): Boolean {
                    return oldItem == newItem
                }

            }
    }
}
