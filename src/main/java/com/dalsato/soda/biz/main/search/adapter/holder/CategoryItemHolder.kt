/*
 * Renders one category tile in the category search tab and reports taps on it to an optional
 * listener. bindItem fills the colour, cover and title, while the click handler looks up the bound
 * item only when the tile is tapped.
 */
package com.dalsato.soda.biz.main.search.adapter.holder

import androidx.lifecycle.Lifecycle
import app.ext.ImageLoadOptions as ImageStyle
import app.ext.loadImageWithOptions as loadImage
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.R
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.biz.main.search.adapter.entity.CategoryItemEntity
import com.dalsato.soda.databinding.LayoutSearchTabCategoryItemViewBinding
import k7.SearchEntityListener

/**
 * 分类搜索tab - 分类item
 */
class CategoryItemHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> CategoryItemEntity?,
    val binding: LayoutSearchTabCategoryItemViewBinding
) : AbsBaseViewHolder<CategoryItemEntity>(lifecycle, itemFetcher, binding.root) {

    var listener: SearchEntityListener? = null

    override fun onDetached() {
        // The item is fetched when the tile is tapped, not captured at bind time, so a recycled
        // holder reports whatever it shows now. If either the item or the listener is null, the
        // tap is dropped.
        binding.root.setOnClickListener(DebouncedClickListener {
            getItem()?.let {
                listener?.onEntityClick(it)
            }
        })
    }

    override fun bindItem(itemEntity: CategoryItemEntity) {
        // colorIndex is passed straight to setBackgroundColor as a colour int, with no palette
        // lookup in between.
        binding.backgroundImage.setBackgroundColor(itemEntity.colorIndex)
        binding.ivCover.loadImage(
            itemEntity.imageUrl,
            R.drawable.icon_placeholder_shape,
            ImageStyle.CATEGORY_COVER
        )
        binding.titleText.text = itemEntity.title
    }
}
