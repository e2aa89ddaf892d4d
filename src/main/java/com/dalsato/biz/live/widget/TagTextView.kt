/*
 * Text view that paints a gradient-filled shape with a slanted right edge behind its text and
 * clips itself to an outline with rounded left corners. The radius and three gradient colors come
 * from XML attributes.
 */
package com.dalsato.biz.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatTextView

import com.dalsato.biz.R

class TagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {
    var mInnerPaint: Paint? = null

    var radius = 0
        set(value) {
            field = value
            invalidate()
        }
    private var defaultColor: Int = 0
    private val gradientColors: IntArray

    init {
        val tta = context.obtainStyledAttributes(attrs, R.styleable.TagTextView)
        radius = tta.getDimensionPixelSize(R.styleable.TagTextView_tag_radius, 0)
        // Colors missing from XML fall back to defaultColor.
        gradientColors = intArrayOf(
            tta.getColor(R.styleable.TagTextView_shape_startColor, defaultColor),  // 渐变开始色
            tta.getColor(R.styleable.TagTextView_shape_centerColor, defaultColor), // 渐变中间色
            tta.getColor(R.styleable.TagTextView_shape_endColor, defaultColor)     // 渐变结束色
        )
        tta.recycle()

        mInnerPaint = Paint()
        mInnerPaint?.isAntiAlias = true
        mInnerPaint?.color = Color.RED
        mInnerPaint?.style = Paint.Style.FILL
        // The gradient runs top to bottom over a fixed 100 px, and CLAMP repeats the end color
        // below that whatever the view height.
        val gradientPositions = floatArrayOf(0.0f, 0.2f, 1.0f)
        val gradient = LinearGradient(
            0f, 0f, 0f, 100f,
            gradientColors,
            gradientPositions,
            Shader.TileMode.CLAMP
        )
        // The shader supplies the fill colors, so the solid red set above does not show.
        mInnerPaint?.setShader(gradient)
    }

    override fun dispatchDraw(canvas: Canvas) {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The rectangle reaches radius pixels past the right edge, so only the left
                // corners appear rounded.
                outline.setRoundRect(0, 0, width + radius, height, radius.toFloat())
            }
        }

        super.dispatchDraw(canvas)
    }

    /**
     * Drawing the shape before super.draw puts the text on top of it.
     */
    override fun draw(canvas: Canvas) {
        val path = Path()
        path.moveTo(width.toFloat(), 0f)
        path.lineTo(0f, 0f)
        path.lineTo(0f, height.toFloat())
        // The bottom-right point is pulled in by a tenth of the width using integer division; for
        // example, a width of 200 gives x 180.
        path.lineTo((width - width / 10).toFloat(), height.toFloat())
        path.lineTo(width.toFloat(), 0f)

        mInnerPaint?.let { canvas.drawPath(path, it) }
        super.draw(canvas)
    }
}
