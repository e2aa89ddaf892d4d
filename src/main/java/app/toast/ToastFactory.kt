/*
 * Builds a Toast whose custom view is one centred TextView on a rounded, translucent black
 * background. Size, typeface, italic and shadow come from the call, or else from the current
 * ToastStyle. The caller picks the text colour, icon and duration, and the toast sits in the
 * middle of the screen.
 */
package app.toast

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import toast.ToastStyle

/** 吐司工厂：按当前 [ToastStyle] 创建带圆角深色背景的文字吐司。 */
object ToastFactory {
    /**
     * @param icon 文字左侧的图标，可为空
     * @param textSize 字号（sp），-1 使用 [ToastStyle] 的字号
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     * @param shadow 文字阴影（样式设置了阴影时也加）
     * @param italic 斜体（样式设置了斜体时也用）
     */
    @Suppress("DEPRECATION")
    fun createToast(
        context: Context,
        message: CharSequence,
        icon: Drawable?,
        textSize: Int,
        textColor: Int,
        duration: Int,
        shadow: Boolean,
        italic: Boolean,
    ): Toast {
        val style = ToastStyle.current
        val density = context.resources.displayMetrics.density
        val textView = TextView(context).apply {
            text = message
            setTextColor(textColor)
            // A textSize of 0 or below, such as -1, falls back to the style's size; 14 gives 14sp.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (textSize > 0) textSize else style.textSize).toFloat())
            val base = style.typeface ?: Typeface.DEFAULT
            val italicStyle = if (italic || style.italic) Typeface.ITALIC else Typeface.NORMAL
            // Italic is combined with the base typeface's own style, so a bold style typeface with
            // italic set becomes bold italic.
            setTypeface(Typeface.create(base, base.style or italicStyle))
            if (shadow || style.shadow) {
                // The radius and downward offset scale with density: at density 3 the shadow has a
                // 6px radius and lies 3px below the text.
                setShadowLayer(2 * density, 0f, density, Color.BLACK)
            }
            if (icon != null) {
                setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                compoundDrawablePadding = (6 * density).toInt()
            }
            gravity = Gravity.CENTER
            // 16dp on the left and right and 10dp on the top and bottom; at density 2 that is 32px
            // and 20px.
            val h = (16 * density).toInt()
            val v = (10 * density).toInt()
            setPadding(h, v, h, v)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = 8 * density
            }
        }
        return Toast(context).apply {
            // The text view replaces the toast's default layout, so its background and padding are
            // all that is shown.
            view = textView
            this.duration = duration
            setGravity(Gravity.CENTER, 0, 0)
        }
    }
}
