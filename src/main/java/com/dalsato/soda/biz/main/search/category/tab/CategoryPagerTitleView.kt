/*
 * Draws one category tab title for a CommonNavigator by inflating its layout into itself and
 * showing the tab's title. Selection only toggles the selected state of the name view, and the
 * scroll progress callbacks change nothing.
 */
package com.dalsato.soda.biz.main.search.category.tab

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.databinding.LayoutCategoryTabItemViewBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@SuppressLint("ViewConstructor")
class CategoryPagerTitleView(context: Context, val tabItem: CategoryTabItemEntity) :
    FrameLayout(context, null, 0), IPagerTitleView {

    /**
     * The layout is attached to this FrameLayout when it is inflated, so the view is complete once
     * it is constructed.
     */
    val binding = LayoutCategoryTabItemViewBinding.inflate(viewInflater, this, true)

    init {
        binding.name.text = tabItem.title
    }

    override fun onSelected(index: Int, totalCount: Int) {
        binding.name.isSelected = true
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        binding.name.isSelected = false
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
