/*
 * Image view that clips itself to a rounded rectangle, with the radius taken from rl_radius or set
 * through the radius property. It hooks draw instead of dispatchDraw, so the image and its
 * background are cut to the corners.
 */
package com.dalsato.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.dalsato.base.R

@SuppressLint("CustomViewStyleable")
open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * 圆角值
     */
    var radius = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Reads rl_radius in pixels, using 0 for square corners when it is absent; assigning the
     * property also triggers a redraw.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        radius = array.getDimensionPixelSize(R.styleable.RoundLayout_rl_radius, 0)
        array.recycle()
    }

    override fun draw(canvas: Canvas) {
        // The outline is rebuilt before every draw from the view's current width, height and
        // radius, so resizing or a new radius is picked up on the next frame.
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, this@RoundImageView.width, this@RoundImageView.height, radius.toFloat())
            }
        }
        super.draw(canvas)
    }
}
