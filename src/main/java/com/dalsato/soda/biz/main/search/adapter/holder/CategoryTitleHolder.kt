/*
 * Shows the title row above a group of categories in the category search tab. It has no click
 * handling and only copies the entity's title into its text view.
 */
package com.dalsato.soda.biz.main.search.adapter.holder

import androidx.lifecycle.Lifecycle
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.LayoutSearchTabCategoryTitleItemViewBinding
import search.CategoryTitleEntity

/**
 * 分类搜索tab - 分类标题
 */
class CategoryTitleHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> CategoryTitleEntity?,
    val binding: LayoutSearchTabCategoryTitleItemViewBinding
) : AbsBaseViewHolder<CategoryTitleEntity>(lifecycle, itemFetcher, binding.root) {

    override fun bindItem(itemEntity: CategoryTitleEntity) {
        binding.titleText.text = itemEntity.title
    }
}
