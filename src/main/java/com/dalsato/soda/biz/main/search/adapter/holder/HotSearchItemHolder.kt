/*
 * Shows one hot-search entry as a coloured rank number beside its keyword. A tap passes the bound
 * entity to an optional SearchItemListener.
 */
package com.dalsato.soda.biz.main.search.adapter.holder

import androidx.lifecycle.Lifecycle
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.LayoutSearchTabHotSearchItemViewBinding
import k7.SearchItemListener
import search.HotSearchItemEntity

/**
 * 热搜tab - 热搜item
 */
class HotSearchItemHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> HotSearchItemEntity?,
    val binding: LayoutSearchTabHotSearchItemViewBinding
) : AbsBaseViewHolder<HotSearchItemEntity>(lifecycle, itemFetcher, binding.root) {

    var listener: SearchItemListener? = null

    override fun onDetached() {
        binding.root.setOnClickListener(DebouncedClickListener {
            // The entity is read when tapped, so a reused holder reports its current row.
            getItem()?.let {
                listener?.onItemSelected(it)
            }
        })
    }

    override fun bindItem(itemEntity: HotSearchItemEntity) {
        // rank is shown through toString with no formatting, so rank 3 shows as "3".
        binding.rankView.text = itemEntity.rank.toString()
        // rankColor is applied directly as a text colour int.
        binding.rankView.setTextColor(itemEntity.rankColor)
        binding.titleView.text = itemEntity.keyword
    }
}
