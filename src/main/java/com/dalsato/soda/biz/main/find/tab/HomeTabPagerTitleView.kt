/*
 * Draws one tab title for the navigator that HomeTabLayoutHelper builds, showing the label of a
 * single HomeTabItemEntity. Its width is fixed when it is built to fit the bold label at the
 * larger selected size, so enlarging the text on selection never changes the tab's width or shifts
 * its neighbours. Selection callbacks only switch the text size and the selected state.
 * Swipe-progress callbacks do nothing.
 */
package com.dalsato.soda.biz.main.find.tab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.FrameLayout
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTypefaceIfChanged
import com.dalsato.base.utils.ext.setWidth
import com.dalsato.soda.biz.main.find.adapter.HomeTabItemEntity
import com.dalsato.soda.databinding.LayoutHomeTabItemViewBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@SuppressLint("ViewConstructor")
internal class HomeTabPagerTitleView(context: Context, val tabItem: HomeTabItemEntity) : FrameLayout(context, null, 0), IPagerTitleView {
    val binding = LayoutHomeTabItemViewBinding.inflate(viewInflater, this, true)

    /**
     * Width is fixed once, from the bold title at selectedTextSize plus the root's original
     * horizontal padding. The padding is then cleared so that space stays inside the fixed width
     * instead of being added to it.
     */
    init {
        val paddingH = binding.root.paddingStart + binding.root.paddingEnd
        binding.tvName.text = tabItem.labelName
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeTabLayoutHelper.selectedTextSize)
        // The typeface is never set back to normal, here or in either selection callback.
        binding.tvName.setTypefaceIfChanged(Typeface.DEFAULT_BOLD)
        // Both specs of 0 are UNSPECIFIED, so the label is measured at its natural width with no
        // wrapping.
        binding.tvName.measure(0, 0)
        // The tab starts at the unselected size, and onSelected enlarges it later.
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeTabLayoutHelper.normalTextSize)
        binding.root.setWidth(paddingH + binding.tvName.measuredWidth)
        binding.root.setPadding(0, 0, 0, 0)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeTabLayoutHelper.normalTextSize)
        // Only the selected flag changes here, and state lists on tvName can respond to it.
        binding.tvName.isSelected = false
    }

    override fun onSelected(index: Int, totalCount: Int) {
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeTabLayoutHelper.selectedTextSize)
        binding.tvName.isSelected = true
    }

    /**
     * These are left empty, so the size change happens all at once when the selection settles
     * instead of following the swipe.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
