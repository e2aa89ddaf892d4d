/*
 * FrameLayout that clips its children to a rounded rectangle, with the radius taken from rl_radius
 * or set in code. The class is open, so subclasses inherit the clipping.
 */
package com.dalsato.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.dalsato.base.R

@SuppressLint("CustomViewStyleable")
open class RoundFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 圆角值
     */
    var radius = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Reads rl_radius in pixels and uses 0, square corners, when the attribute is missing.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        radius = array.getDimensionPixelSize(R.styleable.RoundLayout_rl_radius, 0)
        array.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Replaced on each dispatch so the outline reads the current size and radius before the
        // children are drawn and clipped.
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, width, height, radius.toFloat())
            }
        }
        super.dispatchDraw(canvas)
    }

}
