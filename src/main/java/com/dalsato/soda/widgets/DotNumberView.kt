/*
 * Shows a count as a small centered badge. Setting dotNumber hides the view at zero or below,
 * shows the number up to 99 and shows "99+" above that. The init block fixes padding, text color,
 * size and background, then reads a starting number from the dnv_number XML attribute. onMeasure
 * pins the height unless the parent gives an exact one.
 */
package com.dalsato.soda.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.res.R
import app.util.ResourceUtils

@SuppressLint("SetTextI18n")
class DotNumberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Setting it updates text and visibility together. For example, 5 shows "5", 150 shows "99+",
     * and -3 hides the view while the field keeps -3.
     */
    var dotNumber = 0
        set(value) {
            field = value
            when {
                value <= 0 -> {
                    text = ""
                    visibility = View.GONE
                }
                value <= 99 -> {
                    visibility = View.VISIBLE
                    text = value.toString()
                }
                else -> {
                    visibility = View.VISIBLE
                    text = "99+"
                }
            }
        }

    init {
        gravity = Gravity.CENTER
        isSingleLine = true
        setBackgroundResource(com.dalsato.soda.R.drawable.navigation_tag_dot_shape)
        val padding = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_6)
        setPadding(padding, 0, padding, 0)
        setTextColor(ResourceUtils.getColor(R.color.white))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // Read after the styling calls, so the setter works on a fully styled view. A missing
        // attribute gives 0, so the badge starts hidden.
        val typedArray = context.obtainStyledAttributes(attrs, com.dalsato.soda.R.styleable.DotNumberView)
        dotNumber = typedArray.getInt(
            com.dalsato.soda.R.styleable.DotNumberView_dnv_number,
            0
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With wrap_content or no limit, setHeight forces the dp_20 height before measuring; an
        // exact height from the layout is left alone.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 高度为固定值 数字大小
            height = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_20)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
