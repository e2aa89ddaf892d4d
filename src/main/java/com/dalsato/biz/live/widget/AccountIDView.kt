/*
 * Draws a pill-shaped badge with a key label on the left and a value label on the right, where the
 * value sits on its own fill. Each public property stores its value and repaints once the view is
 * laid out. Properties that change text, size or spacing also request a new layout. onDraw paints
 * in a fixed order: background, key, value fill, value. When the parent does not fix the size,
 * onMeasure works it out from the same text widths and paddings.
 */
package com.dalsato.biz.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.dalsato.res.R

import app.util.ResourceUtils

import kotlin.jvm.JvmOverloads
import kotlin.math.max

class AccountIDView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Solid fill for the whole pill, used only when neither gradient array has its required
     * length. Because backgroundColors3 has a default, that array must first be cleared or resized
     * for this to apply.
     */
    var backgroundColor: Int? = null
        set(value) {
            field = value
            if (isLaidOut) invalidate()
        }
    var backgroundColors2: IntArray? = null
        set(value) {
            field = value
            if (isLaidOut) invalidate()
        }
    /**
     * The value fill uses the same precedence as the background: a three-colour array first, then
     * a two-colour array, then valueBackgroundColor.
     */
    var valueBackgroundColors2: IntArray? = null
        set(value) {
            field = value
            if (isLaidOut) invalidate()
        }
    var valueBackgroundColors3: IntArray? = null
        set(value) {
            field = value
            if (isLaidOut) invalidate()
        }

    private val keyPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The value and its fill are offset by the key's measured width, so changing the key also
     * requests a layout.
     */
    var key = "ID"
        set(value) {
            field = value
            if (isLaidOut) {
                requestLayout()
                invalidate()
            }
        }
    var keyTextSize = ResourceUtils.getDimensionPixelSize2(R.dimen.sp_12, context).toFloat()
        set(value) {
            field = value
            if (isLaidOut) {
                requestLayout()
                invalidate()
            }
        }
    var keyTextColor = Color.parseColor("#311B11")
        set(value) {
            field = value
            if (isLaidOut) invalidate()
        }

    private val valuePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var value = "88888888"
        set(value) {
            field = value
            if (isLaidOut) {
                requestLayout()
                invalidate()
            }
        }
    var valueTextSize = ResourceUtils.getDimensionPixelSize2(R.dimen.sp_12, context).toFloat()
        set(value) {
            field = value
            if (isLaidOut) {
                requestLayout()
                invalidate()
            }
        }
    var valueTextColor = Color.parseColor("#F0DCA6")
        set(value) {
            field = value
            if (isLaidOut) invalidate()
        }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Its three-colour default means it overrides backgroundColors2 and backgroundColor until it
     * is set to null or to another length.
     */
    var backgroundColors3: IntArray? = intArrayOf(Color.parseColor("#FFD66A"), Color.parseColor("#FAE9BC"), Color.parseColor("#FFD66A"))
        set(value) {
            field = value
            if (isLaidOut) invalidate()
        }
    private val path = Path()
    private val valueBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var valueBackgroundColor: Int? = Color.parseColor("#311B11")
        set(value) {
            field = value
            if (isLaidOut) invalidate()
        }

    /**
     * This is the gap between the key and the value text. The value fill's slanted edge starts
     * three quarters of this gap past the key at the top, and one quarter past it at the bottom.
     */
    var innerPadding = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_6, context).toFloat()
        set(value) {
            field = value
            if (isLaidOut) {
                requestLayout()
                invalidate()
            }
        }
    var strokeWidth = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_1, context).toFloat()
        set(value) {
            field = value
            if (isLaidOut) {
                requestLayout()
                invalidate()
            }
        }

    init {
        backgroundPaint.style = Paint.Style.FILL
        valueBackgroundPaint.style = Paint.Style.FILL
        keyPaint.style = Paint.Style.FILL
        valuePaint.style = Paint.Style.FILL
        // Applies dp_6 padding on the left and right and dp_2 on the top and bottom. onMeasure
        // adds this padding to the text size, and drawKey starts at paddingStart.
        setPadding(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_6, context), ResourceUtils.getDimensionPixelSize2(R.dimen.dp_2, context), ResourceUtils.getDimensionPixelSize2(R.dimen.dp_6, context), ResourceUtils.getDimensionPixelSize2(R.dimen.dp_2, context))
    }

    /**
     * If no array matches its length and backgroundColor is null, the paint keeps whatever shader
     * or colour it last had. The gradient is rebuilt on every draw so it follows the current
     * height.
     */
    private fun drawBackground(canvas: Canvas) {
        val backgroundColor = backgroundColor
        val backgroundColors2 = backgroundColors2
        val backgroundColors3 = backgroundColors3
        when {
            backgroundColors3?.size == 3 -> {
                val colors = backgroundColors3
                val gradient = LinearGradient(0f, 0f, 0f, height.toFloat(), colors, floatArrayOf(0f, .5f, 1f), Shader.TileMode.CLAMP)
                backgroundPaint.shader = gradient
            }
            backgroundColors2?.size == 2 -> {
                val colors = backgroundColors2
                val gradient = LinearGradient(0f, 0f, 0f, height.toFloat(), colors, floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
                backgroundPaint.shader = gradient
            }
            backgroundColor != null -> {
                backgroundPaint.shader = null
                backgroundPaint.color = backgroundColor
            }
        }
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), height * .5f, height * .5f, backgroundPaint)
    }

    /**
     * Centres the key's ascent-to-descent box vertically. For example, height 40, ascent -28 and
     * descent 8 give textH 36 and a baseline of 20 + 18 - 8 = 30. Setting textSize here also
     * prepares keyPaint for the key-width measurements made later in onDraw.
     */
    private fun drawKey(canvas: Canvas) {
        keyPaint.color = keyTextColor
        keyPaint.textSize = keyTextSize
        with(keyPaint.fontMetrics) {
            val textH = descent - ascent
            val x = paddingStart.toFloat()
            val y = height * .5f + textH * .5f - descent
            canvas.drawText(key, x, y, keyPaint)
        }
    }

    /**
     * The value is centred on its top-to-bottom box rather than ascent-to-descent. Its x is
     * innerPadding past the end of the key: paddingStart 18, key width 14 and innerPadding 18 give
     * x = 50.
     */
    private fun drawValue(canvas: Canvas) {
        valuePaint.color = valueTextColor
        valuePaint.textSize = valueTextSize
        val keyW = keyPaint.measureText(key)
        with(valuePaint.fontMetrics) {
            val textH = bottom - top
            val x = paddingStart + keyW + innerPadding
            val y = height * .5f + textH * .5f - bottom
            canvas.drawText(value, x, y, valuePaint)
        }
    }

    private fun drawValueBackground(canvas: Canvas) {
        val valueBackgroundColor = valueBackgroundColor
        val valueBackgroundColors2 = valueBackgroundColors2
        val valueBackgroundColors3 = valueBackgroundColors3
        when {
            valueBackgroundColors3?.size == 3 -> {
                val colors = valueBackgroundColors3
                val gradient = LinearGradient(0f, 0f, 0f, height.toFloat(), colors, floatArrayOf(0f, .5f, 1f), Shader.TileMode.CLAMP)
                valueBackgroundPaint.shader = gradient
            }
            valueBackgroundColors2?.size == 2 -> {
                val colors = valueBackgroundColors2
                val gradient = LinearGradient(0f, 0f, 0f, height.toFloat(), colors, floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
                valueBackgroundPaint.shader = gradient
            }
            valueBackgroundColor != null -> {
                valueBackgroundPaint.shader = null
                valueBackgroundPaint.color = valueBackgroundColor
            }
        }
        // Slanted left edge, inset by the stroke width, with a half-circle right end
        val keyW = keyPaint.measureText(key)
        // With innerPadding 12, the top corner is 9 past the key and the bottom corner is 3 past
        // it. The edge therefore leans right as it rises, and the value text at offset 12 starts
        // clear of it.
        val leftTopX = paddingStart + keyW + innerPadding * 3 / 4f
        val leftBottomX = paddingStart + keyW + innerPadding * 1 / 4f
        val topY = strokeWidth
        path.reset()
        path.moveTo(leftTopX, topY)
        path.lineTo(width - height * .5f, strokeWidth)
        // The oval spans from width - height + strokeWidth to width - strokeWidth. Sweeping 180
        // degrees from -90 traces its right half, from top to bottom.
        path.arcTo(RectF(width - height + topY, strokeWidth, width - topY, height - topY), -90f, 180f)
        path.lineTo(leftBottomX, height - topY)
        path.close()
        canvas.drawPath(path, valueBackgroundPaint)
    }

    /**
     * The value fill is painted over the part of the pill beneath it, and the value text must come
     * after that fill to stay visible. drawKey sets the key text size, so it must run before the
     * two steps that measure the key.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawKey(canvas)
        drawValueBackground(canvas)
        drawValue(canvas)
    }

    /**
     * An EXACTLY spec keeps the parent's size; otherwise the width is paddingStart + key width +
     * innerPadding + value width + paddingEnd. For example, 18 + 14 + 18 + 60 + 18 = 128,
     * truncated to Int.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        if (widthMode != MeasureSpec.EXACTLY) {
            keyPaint.textSize = keyTextSize
            val keyW = keyPaint.measureText(key)
            valuePaint.textSize = valueTextSize
            val valueW = valuePaint.measureText(value)
            width = (paddingStart + keyW + innerPadding + valueW + paddingEnd).toInt()
        }
        // Uses the taller of the key's ascent-to-descent box and the value's top-to-bottom box,
        // matching how drawKey and drawValue centre each text.
        if (heightMode != MeasureSpec.EXACTLY) {
            val keyH = with(keyPaint.fontMetrics) { descent - ascent }
            val valueH = with(valuePaint.fontMetrics) { bottom - top }
            val txtH = max(keyH, valueH)
            height = (paddingTop + txtH + paddingBottom).toInt()
        }
        setMeasuredDimension(width, height)
    }
}
