/*
 * Draws evenly spaced concentric stroked circles that reach past every corner of the view. Each
 * property setter stores its value and invalidates, and the color and width setters also update
 * the shared Paint. onDraw resolves any unset offsets, counts the rings needed from the corner
 * distances, then draws them outward.
 */
package com.dalsato.soda.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.ResourceUtils
import com.dalsato.soda.R
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

class CircleTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var minRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    var spacing = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * A negative offset means unset. onDraw then stores a value that centers the smallest circle
     * and keeps it, so a resize does not recenter it unless a negative value is assigned again.
     */
    var offsetLeft: Float = -1f
        set(value) {
            field = value
            invalidate()
        }

    var offsetTop: Float = -1f
        set(value) {
            field = value
            invalidate()
        }

    var lineColor: Int = 0
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    var lineWidth: Float = 0f
        set(value) {
            field = value
            paint.strokeWidth = value
            invalidate()
        }

    var drawMinCircle: Boolean = false
        set(value) {
            field = value
            invalidate()
        }


    /**
     * Declared before init so the color and width setters can write to it while attributes are
     * read.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CircleTextureView).apply {
            minRadius = getDimensionPixelSize(
                R.styleable.CircleTextureView_ctv_minRadius,
                ResourceUtils.getDimensionPixelOffset2(com.dalsato.res.R.dimen.dp_32)
            ).toFloat()

            spacing = getDimensionPixelSize(
                R.styleable.CircleTextureView_ctv_spacing,
                ResourceUtils.getDimensionPixelOffset2(com.dalsato.res.R.dimen.dp_8)
            ).toFloat()

            offsetLeft = getDimensionPixelSize(
                R.styleable.CircleTextureView_ctv_offsetLeft, -1
            ).toFloat()

            offsetTop = getDimensionPixelSize(
                R.styleable.CircleTextureView_ctv_offsetTop, -1
            ).toFloat()

            lineColor = getColor(
                R.styleable.CircleTextureView_ctv_lineColor,
                ResourceUtils.getColor(R.color.color_white8, context)
            )

            lineWidth = getDimensionPixelSize(
                R.styleable.CircleTextureView_ctv_lineWidth,
                ResourceUtils.getDimensionPixelOffset2(com.dalsato.res.R.dimen.dp_1)
            ).toFloat()

            drawMinCircle = getBoolean(R.styleable.CircleTextureView_ctv_drawMinCircle, false)

            recycle()
        }
        paint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        // 判断是否设置了偏移量
        if (offsetLeft < 0f) {
            offsetLeft = width * 0.5f - minRadius
        }

        // 判断是否设置了偏移量
        if (offsetTop < 0f) {
            offsetTop = height * 0.5f - minRadius
        }

        // 计算四个顶点到偏移点的距离
        val distance1 = sqrt(offsetLeft.toDouble().pow(2).toFloat() + offsetTop.toDouble().pow(2).toFloat())
        // Distances are measured from the offset point, not from the circle center.
        val distance2 = sqrt((width - offsetLeft).toDouble().pow(2).toFloat() + offsetTop.toDouble().pow(2).toFloat())
        val distance3 = sqrt(offsetLeft.toDouble().pow(2).toFloat() + (height - offsetTop).toDouble().pow(2).toFloat())
        val distance4 =
            sqrt((width - offsetLeft).toDouble().pow(2).toFloat() + (height - offsetTop).toDouble().pow(2).toFloat())

        // 计算圆心坐标
        val cx = offsetLeft + minRadius
        // The offset is the top-left corner of the smallest circle's bounding box, so the center
        // lies minRadius further right and down.
        val cy = offsetTop + minRadius

        // 从中心点开始绘制紧密的空心圆
        with(ceil((max(max(distance1, distance2), max(distance3, distance4)) / spacing).toDouble()).toFloat().toInt()) {
            // For a 200 by 100 view with minRadius 32 and spacing 8, the offset is (68, 18) and
            // the largest corner distance is about 155.4. That gives ceil(19.4) = 20 rings, with
            // radii from 32 to 184.
            var i = 0
            while (i < this) {
                val radius = minRadius + spacing * i
                // The ring of radius minRadius is drawn only when drawMinCircle is true.
                if (i == 0) {
                    if (drawMinCircle) {
                        canvas.drawCircle(cx, cy, radius, paint)
                    }
                } else {
                    canvas.drawCircle(cx, cy, radius, paint)
                }
                i++
            }
        }

    }
}
