/*
 * Styles spanned text with a fixed color and passes clicks to an optional listener; the paint's
 * other settings are left unchanged.
 */
package app.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableColorSpan(val color: Int, val listener: ((View) -> Unit)? = null) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener?.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
