/*
 * A horizontal row of three dot badges whose counts are set by index. Index 0 is the find dot, 1
 * the mine dot and 2 the search dot. Any other index is logged and ignored.
 */
package com.dalsato.soda.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.databinding.LayoutHomeNavigationDotViewBinding
import log.Logger

class HomeNavigationDotBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutHomeNavigationDotViewBinding.inflate(viewInflater, this)

    init {
        isClickable = false
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setDot(index: Int, dotNumber: Int) {
        when (index) {
            0 -> binding.findDot.dotNumber = dotNumber
            1 -> binding.mineDot.dotNumber = dotNumber
            2 -> binding.searchDot.dotNumber = dotNumber
            else -> Logger.warn("tag", "dot index invalid: $index")
        }
    }

    /**
     * Any requested orientation, including the one set in init or from XML, is replaced with
     * HORIZONTAL.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(HORIZONTAL)
    }
}
