/*
 * Base clickable text span that paints text in a fixed color with optional underlining. On click,
 * it notifies a ClickableSpanTextView host, so subclasses overriding onClick or dispatchClick must
 * call super.
 */
package app.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.CallSuper
import com.dalsato.base.ui.text.ClickableSpanTextView

abstract class ClickableSpanStyle(
    val color:Int = 0,
    val enabled:Boolean = false,
    val underline:Boolean = false
): ClickableSpan() {

    var pressed = false

    /**
     * The super method is not called, so the platform's link color and underline are not applied.
     * With the default color 0, the text is fully transparent.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
    }

    @CallSuper
    override fun onClick(widget: View) {
        (widget as? ClickableSpanTextView)?.notifyTouch()
    }

    @CallSuper
    open fun dispatchClick(widget: View) {
        (widget as? ClickableSpanTextView)?.notifyTouch()
    }
}
