/*
 * Shows search history as a tag layout capped at three lines and at the screen width. A tap on a
 * tag becomes a keyword submission on an optional SearchCallback, and a tap on "more" calls
 * onSearchHidden on that callback.
 */
package com.dalsato.soda.biz.main.search.adapter.holder

import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.LayoutSearchTabHistoryItemsItemViewBinding
import k7.SearchCallback
import search.HistoryItemsEntity

class HistoryItemsHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> HistoryItemsEntity?,
    val binding: LayoutSearchTabHistoryItemsItemViewBinding
) : AbsBaseViewHolder<HistoryItemsEntity>(lifecycle, itemFetcher, binding.root) {

    var listener: SearchCallback? = null

    override fun onDetached() {
        // Only the keyword reaches the callback; the tag's other two arguments are ignored.
        binding.tagLayout.onTagClick = { _, keyword, _ ->

            listener?.onKeywordSubmit(keyword)
        }
        binding.tagLayout.onMoreClick = {
            listener?.onSearchHidden()

        }
    }

    override fun bindItem(itemEntity: HistoryItemsEntity) {
        binding.tagLayout.expanded = itemEntity.expanded
        binding.tagLayout.maxTagLines = 3
        // The width cap is the full screen width, whatever the parent's padding or margins.
        binding.tagLayout.maxWidth = ScreenUtils.getScreenWidth()
        binding.tagLayout.tagItems = itemEntity.items
    }
}
