package com.dalsato.base.ui.indicator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A tab title whose colour flips between the normal and the selected colour half way through a page
 * swipe, instead of fading.
 */
class ColorFlipPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    var changePercent = 0.5f

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(if (leavePercent >= changePercent) mNormalColor else mSelectedColor)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(if (enterPercent >= changePercent) mSelectedColor else mNormalColor)
    }
}
