/*
 * Tab title view for a MagicIndicator navigator that switches its one label between a regular
 * style at normalTextSize and a bold style at selectedTextSize. The init block measures the label
 * in its widest form, bold and at the selected size, and pins the root to that width. Because of
 * this, switching styles never changes the tab's width or moves its neighbours. The navigator
 * calls onSelected and onDeselected to switch styles, and the swipe-progress callbacks do nothing.
 */
package com.dalsato.biz.chat.gift.tab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTypefaceIfChanged
import com.dalsato.base.utils.ext.setWidth
import com.dalsato.biz.databinding.LayoutGiftTabItemViewBinding
import com.dalsato.res.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import app.util.ResourceUtils

@SuppressLint("ViewConstructor")
class GiftTabPagerTitleView(context: Context, tabItem: String) : FrameLayout(context, null, 0), IPagerTitleView {
    private val tabText: String = tabItem
    private val binding: LayoutGiftTabItemViewBinding = LayoutGiftTabItemViewBinding.inflate(viewInflater, this, true)

    /**
     * Both sizes are resolved once, when the class is first used, and are shared by every tab;
     * they are applied as pixel values.
     */
    companion object {
        // 普通状态字体大小：17sp
        val normalTextSize = ResourceUtils.getDimension2(R.dimen.sp_17)

        // 选中状态字体大小：20sp
        val selectedTextSize = ResourceUtils.getDimension2(R.dimen.sp_20)
    }

    init {
        // The width is fixed once, from the padding plus the text at selected size and bold
        // weight, so it fits both the regular and the larger bold selected style.
        var width = binding.root.paddingStart + binding.root.paddingEnd
        binding.tvName.text = tabItem
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
        binding.tvName.setTypefaceIfChanged(Typeface.DEFAULT_BOLD)
        // Zero for both specs means MeasureSpec.UNSPECIFIED, so the label reports its natural
        // width for the bold, larger text.
        binding.tvName.measure(0, 0)
        width += binding.tvName.measuredWidth
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        // 强制非选中状态字体为NORMAL
        binding.tvName.setTypefaceIfChanged(Typeface.DEFAULT)
        binding.root.setWidth(width)
        // Padding is cleared because it is already counted in the fixed width; keeping it would
        // narrow the room left for the text.
        binding.root.setPadding(0, 0, 0, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        // 选中状态：使用BOLD字体和selected尺寸
        if (binding.tvName.isVisible) {
            binding.tvName.isSelected = true
            // 设置字体为BOLD型
            binding.tvName.setTypefaceIfChanged(Typeface.DEFAULT_BOLD)
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        // 非选中状态：使用Regular字体和normal尺寸
        if (binding.tvName.isVisible) {
            binding.tvName.isSelected = false
            // 设置字体为Normal型
            binding.tvName.setTypefaceIfChanged(Typeface.DEFAULT)
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        }
    }

    /**
     * Swipe progress is ignored, so the style changes in one step on selection instead of blending
     * as the page moves.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }
}
