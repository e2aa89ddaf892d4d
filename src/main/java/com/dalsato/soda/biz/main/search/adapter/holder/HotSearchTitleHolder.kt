/*
 * Shows the title row of the hot search tab; it only copies the entity's title into its text view
 * and registers no click handling.
 */
package com.dalsato.soda.biz.main.search.adapter.holder

import androidx.lifecycle.Lifecycle
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.LayoutSearchTabHotSearchTitleItemViewBinding
import search.HotSearchTitleEntity

/**
 * 热搜搜索tab - 标题
 */
class HotSearchTitleHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> HotSearchTitleEntity?,
    val binding: LayoutSearchTabHotSearchTitleItemViewBinding
) : AbsBaseViewHolder<HotSearchTitleEntity>(lifecycle, itemFetcher, binding.root) {

    override fun bindItem(itemEntity: HotSearchTitleEntity) {
        binding.titleView.text = itemEntity.title
    }
}
