/*
 * Resets a Paint to an anti-aliased fill; an int colour wins over a hex string, and white is used
 * when both are null.
 */
package app.ui.support

import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt

// 检查 flag 是否已存在
fun hasFlag(flag: Int, target: Int): Boolean = (flag or target) == flag

fun Paint.applyPaint(color: String? = null, @ColorInt color2: Int? = null) {
    reset()
    this.color = color2 ?: Color.parseColor(color ?: "#FFFFFF")
    isAntiAlias = true
    style = Paint.Style.FILL
    strokeWidth = 0f
}

fun createPaint(
    color: String? = null, @ColorInt color2: Int? = null
) = Paint().apply {

    applyPaint(color, color2)

}
