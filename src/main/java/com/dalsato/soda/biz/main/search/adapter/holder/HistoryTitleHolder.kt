/*
 * Shows the history section title and forwards taps on the trash area to onSearchShown on an
 * optional callback.
 */
package com.dalsato.soda.biz.main.search.adapter.holder

import androidx.lifecycle.Lifecycle
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.LayoutSearchTabHistoryTitleItemViewBinding
import k7.SearchCallback
import search.HistoryTitleEntity

/**
 * 搜索历史 标题item
 */
class HistoryTitleHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> HistoryTitleEntity?,
    val binding: LayoutSearchTabHistoryTitleItemViewBinding
) : AbsBaseViewHolder<HistoryTitleEntity>(lifecycle, itemFetcher, binding.root) {

    var listener: SearchCallback? = null
    override fun onDetached() {
        // Only the trash container gets a handler, and if no listener is set the tap does nothing.
        binding.trashContainer.setOnClickListener(DebouncedClickListener {
            listener?.onSearchShown()

        })
    }

    override fun bindItem(itemEntity: HistoryTitleEntity) {
        binding.titleView.text = itemEntity.title
    }
}
