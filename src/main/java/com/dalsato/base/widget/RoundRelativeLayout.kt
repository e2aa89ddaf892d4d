/*
 * Clips this RelativeLayout and everything drawn inside it to a rounded rectangle. The corner
 * radius comes from the rl_radius attribute at inflation time or from the radius property later.
 * Each dispatchDraw enables outline clipping and sets a fresh outline provider before the children
 * are drawn.
 */
package com.dalsato.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import com.dalsato.base.R

/**
 * 支持圆角蒙层的 RelativeLayout
 */
@SuppressLint("CustomViewStyleable")
class RoundRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Corner radius in pixels, which defaults to 0 when the attribute is absent. A change triggers
     * a redraw so the outline follows it.
     */
    var radius = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundLayout).apply {
            radius = getDimensionPixelSize(R.styleable.RoundLayout_rl_radius, 0)
            recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, width, height, radius.toFloat())
            }
        }
        super.dispatchDraw(canvas)
    }
}
