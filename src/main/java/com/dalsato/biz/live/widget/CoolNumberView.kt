/*
 * Draws a pill-shaped key/value badge over the normal rendering of a text view. It paints a
 * background pill with the key label, then a value area with a slanted left edge and a rounded
 * right end that holds the view's current text. Attributes read in init choose solid colours or
 * gradients. The fully transparent defaultColor means "not set" and selects the gradient instead.
 * onMeasure fills the key's text bounds, which onDraw uses for placement, so measuring must happen
 * before drawing.
 */
package com.dalsato.biz.live.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.dalsato.res.R

import app.util.ResourceUtils

import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class CoolNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var textBaseline = 0f //基线位置
    /**
     * Horizontal run, in pixels, of the slanted left edge of the value area.
     */
    private val arrowWidth = 8f
    private val inset = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_1, context).toFloat()

    /**
     * Transparent black marks a colour as unset. A background colour equal to it makes onDraw use
     * the gradient, so a transparent solid fill cannot be chosen.
     */
    private var defaultColor = 0x00000000
    //base
    var mKey = "ID"
    var mValue = ""

    //背景颜色
    var mBgColor: Int = defaultColor
        set(value) {
            field = value
            mBgPaint.color = value
        }

    //文字颜色
    var mKeyColor: Int = defaultColor
        set(value) {
            field = value
            mKeyPaint.color = value
        }
    var mValueColor: Int = defaultColor
        set(value) {
            field = value
            mValuePaint.color = value
        }
    var mValueBgColor: Int = defaultColor
        set(value) {
            field = value
            mValueBgPaint.color = value
        }

    //标题大小
    var mKeySize: Float = 0f
        set(value) {
            field = value
            mKeyPaint.textSize = value
        }
    var mValueSize: Float = 0f
        set(value) {
            field = value
            mValuePaint.textSize = value
        }

    private var mBgPaint: Paint = Paint()
    private var mKeyPaint: Paint = TextPaint()
    private var mValuePaint: Paint = TextPaint()
    private var mValueBgPaint: Paint = Paint()

    private var mGradientColors: IntArray
    private var mGradientStops = floatArrayOf(0f, 1f)

    private var mValueGradientColors: IntArray
    private var mValueGradientStops = floatArrayOf(0f, 1f)

    //文字区域
    private val mKeyBounds = Rect()
    private val mValueBounds = Rect()
    private lateinit var mFontMetrics: Paint.FontMetricsInt

    init {
        val ta = context.obtainStyledAttributes(attrs, com.dalsato.biz.R.styleable.CoolNum)
        mKey = ta.getString(com.dalsato.biz.R.styleable.CoolNum_key) ?: "ID"
        mValue = ta.getString(com.dalsato.biz.R.styleable.CoolNum_value) ?: ""
        if (ta.hasValue(com.dalsato.biz.R.styleable.CoolNum_key_bg_color)) {
            mBgColor = ta.getColor(com.dalsato.biz.R.styleable.CoolNum_key_bg_color, defaultColor)
        }
        if (ta.hasValue(com.dalsato.biz.R.styleable.CoolNum_value_bg_color)) {
            mValueBgColor = ta.getColor(com.dalsato.biz.R.styleable.CoolNum_value_bg_color, defaultColor)
        }
        // If a centre colour is given, the gradient uses three colours at stops 0, 0.5 and 1;
        // otherwise start and end form a two-stop gradient. Any colour left out reads as
        // defaultColor.
        if (ta.hasValue(com.dalsato.biz.R.styleable.CoolNum_shape_centerColor)) {
            mGradientColors = intArrayOf(
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_startColor, defaultColor),
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_centerColor, defaultColor),
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_endColor, defaultColor)
            )
            mGradientStops = floatArrayOf(0f, 0.5f, 1f)
        } else {
            mGradientColors = intArrayOf(
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_startColor, defaultColor),
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_endColor, defaultColor)
            )
        }

        if (ta.hasValue(com.dalsato.biz.R.styleable.CoolNum_shape_value_centerColor)) {
            mValueGradientColors = intArrayOf(
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_value_startColor, defaultColor),
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_value_centerColor, defaultColor),
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_value_endColor, defaultColor)
            )
            mValueGradientStops = floatArrayOf(0f, 0.5f, 1f)
        } else {
            mValueGradientColors = intArrayOf(
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_value_startColor, defaultColor),
                ta.getColor(com.dalsato.biz.R.styleable.CoolNum_shape_value_endColor, defaultColor)
            )
        }

        mKeyColor = ta.getColor(com.dalsato.biz.R.styleable.CoolNum_key_color, ResourceUtils.getColor(R.color.color_D0D4E2, context))
        mValueColor = ta.getColor(com.dalsato.biz.R.styleable.CoolNum_value_color, ResourceUtils.getColor(R.color.color_D0D4E2, context))

        // Falls back to 40 pixels when the attribute is not given.
        mKeySize = ta.getDimension(com.dalsato.biz.R.styleable.CoolNum_key_size, 40f)
        mValueSize = ta.getDimension(com.dalsato.biz.R.styleable.CoolNum_value_size, 40f)
        ta.recycle()
        initPaints()
    }

    private fun initPaints() {
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.isAntiAlias = true

        mKeyPaint.color = mKeyColor
        mKeyPaint.textSize = mKeySize
        mKeyPaint.isAntiAlias = true
        mKeyPaint.textAlign = Paint.Align.CENTER
        // Metrics are taken once, at the key size set here and before the bold typeface is
        // applied. onDraw uses them for both baselines, so later changes to the key size do not
        // move the baseline.
        mFontMetrics = mKeyPaint.fontMetricsInt
        mKeyPaint.typeface = Typeface.DEFAULT_BOLD

        mValuePaint.color = mValueColor
        // Uses the text view's own text size, replacing the mValueSize value that the setter
        // applied during init.
        mValuePaint.textSize = textSize
        mValuePaint.isAntiAlias = true
        mValuePaint.typeface = Typeface.DEFAULT_BOLD


        mValueBgPaint.style = Paint.Style.FILL
        mValueBgPaint.isAntiAlias = true
    }

    /**
     * Colour and size setters change their paints without redrawing, so their effect appears on
     * the next draw. The baseline centres the key's top-to-bottom box: height 60, top -40 and
     * bottom 10 give offset 5 and a baseline of 45.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height
        val offset = (h - (mFontMetrics.bottom - mFontMetrics.top)).toFloat() / 2
        textBaseline = offset + abs(mFontMetrics.top)

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        if (mBgColor != defaultColor) {
            mBgPaint.shader = null
            mBgPaint.color = mBgColor
        } else {
            val bgGradient = LinearGradient(0f, 0f, 0f, rect.bottom, mGradientColors, mGradientStops, Shader.TileMode.CLAMP)
            mBgPaint.shader = bgGradient
        }
        canvas.drawRoundRect(rect, height.toFloat() / 2, height / 2f, mBgPaint)
        // The key paint is centre-aligned, so this x is the key's centre: half the height plus
        // half of the key bounds' centre, using integer division.
        canvas.drawText(mKey, height / 2f + mKeyBounds.centerX() / 2, textBaseline, mKeyPaint)

        if (mValueBgColor != defaultColor) {
            mValueBgPaint.shader = null
            mValueBgPaint.color = mValueBgColor
        } else {
            val gradient = LinearGradient(0f, 0f, 0f, height.toFloat(), mValueGradientColors, mValueGradientStops, Shader.TileMode.CLAMP)
            mValueBgPaint.shader = gradient
        }

        // Slanted left edge of the value area, then a rounded rect for its right part
        val left = height / 2 + mKeyBounds.right
        // left is computed in integers as half the height plus the key's right bound; for example,
        // height 40 and right 30 give 50.
        val path = Path()
        path.moveTo(left.toFloat(), height - inset)
        // Rises from the bottom at left to the top arrowWidth further right, which produces the
        // slant.
        path.lineTo(left + arrowWidth, inset)
        path.lineTo(width - height / 2f, inset)
        path.lineTo(width - height / 2f, height - inset)
        path.lineTo(left.toFloat(), height - inset)
        canvas.drawPath(path, mValueBgPaint)

        // Spans from the top of the slant to the right edge, inset on every side. Its radius of
        // half the height rounds the right end, covering the square corner that the path leaves.
        val rect2 = RectF((left + arrowWidth), inset, width - inset, height - inset)
        canvas.drawRoundRect(rect2, height / 2f, height / 2f, mValueBgPaint)
        // Draws the text view's text, not mValue, starting paddingStart inside the value area and
        // raised by half the inset.
        canvas.drawText(text.toString(), rect2.left + paddingStart, textBaseline - inset / 2, mValuePaint)
        canvas.save()
        canvas.restore()
    }

    /**
     * Keeps the height from the text view's own measurement. The width becomes key width + value
     * width + that height + both paddings, for example 30 + 80 + 40 + 10 + 10 = 170, with the
     * height leaving room for the rounded ends.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mKeyPaint.getTextBounds(mKey, 0, mKey.length, mKeyBounds)
        mValuePaint.getTextBounds(text.toString(), 0, text.length, mValueBounds)
        setMeasuredDimension(
            mKeyBounds.right - mKeyBounds.left +
                    mValueBounds.right - mValueBounds.left +
                    measuredHeight + paddingEnd + paddingStart,
            measuredHeight
        )
    }

    /**
     * Arrays longer than two get three stops, so two or three colours are expected. The gradient
     * applies only while mBgColor equals defaultColor, and only from the next redraw.
     */
    fun setSolidGradientColors(colors: IntArray) {
        mGradientColors = colors
        mGradientStops = if (colors.size > 2) floatArrayOf(0f, 0.5f, 1f) else floatArrayOf(0f, 1f)
    }

    /**
     * Follows the same rule for the value area, applying while mValueBgColor equals defaultColor.
     */
    fun setValueSolidGradientColors(colors: IntArray) {
        mValueGradientColors = colors
        mValueGradientStops = if (colors.size > 2) floatArrayOf(0f, 0.5f, 1f) else floatArrayOf(0f, 1f)
    }
}
