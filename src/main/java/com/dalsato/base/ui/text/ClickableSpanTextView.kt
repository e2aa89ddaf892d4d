/*
 * Tracks one pressed span per gesture. On down the span under the finger is found from the text
 * layout, marked pressed, and a long-press timer is posted; moving off it or cancelling clears the
 * press and the timer, and an up on the same span fires onClick unless the long press already ran.
 * Touches that start off any span go to the normal TextView handling.
 */
package com.dalsato.base.ui.text

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import app.span.ClickableSpanStyle

/**
 * A TextView whose ClickableSpans take taps (onClick) and, for a ClickableSpanStyle that is enabled,
 * long presses (dispatchClick), without a movement method. A span that handles a touch calls
 * notifyTouch, so the tap is not also taken as a click on the view itself.
 */
class ClickableSpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The span under the finger since down, or null; setPressedSpan keeps its pressed flag in
     * step.
     */
    private var pressedSpan: ClickableSpan? = null
    /**
     * Set when the long press fires, so the following up does not also click the span.
     */
    private var longPressed = false
    private var spanTouched = false

    private val longPressRunnable = Runnable {
        val span = pressedSpan
        // Other ClickableSpans get no long press; for them longPressed stays false and the up
        // still clicks.
        if (span is ClickableSpanStyle && span.enabled) {
            longPressed = true
            span.dispatchClick(this)
        }
    }

    /** Called by a span that has handled the current touch. */
    fun notifyTouch() {
        spanTouched = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                spanTouched = false
                longPressed = false
                val span = findSpan(event)
                setPressedSpan(span)
                if (span != null) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val span = pressedSpan
                if (span != null) {
                    // Compared by identity: sliding onto another span or off the text drops the
                    // press for the rest of the gesture.
                    if (findSpan(event) !== span) {
                        removeCallbacks(longPressRunnable)
                        setPressedSpan(null)
                    }
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                val span = pressedSpan
                if (span != null) {
                    removeCallbacks(longPressRunnable)
                    if (!longPressed && findSpan(event) === span) {
                        span.onClick(this)
                    }
                    setPressedSpan(null)
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (pressedSpan != null) {
                    removeCallbacks(longPressRunnable)
                    setPressedSpan(null)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // The flag is cleared on use, so it swallows only one click.
        if (spanTouched) {
            spanTouched = false
            return true
        }
        return super.performClick()
    }

    override fun onDetachedFromWindow() {
        // A pending long press must not run after the view leaves the window.
        removeCallbacks(longPressRunnable)
        setPressedSpan(null)
        super.onDetachedFromWindow()
    }

    private fun setPressedSpan(span: ClickableSpan?) {
        (pressedSpan as? ClickableSpanStyle)?.pressed = false
        pressedSpan = span
        (span as? ClickableSpanStyle)?.pressed = true
        invalidate()
    }

    private fun findSpan(event: MotionEvent): ClickableSpan? {
        val spanned = text as? Spanned ?: return null
        val layout = layout ?: return null
        // View coordinates become layout coordinates: the total padding, which includes compound
        // drawables, is removed and the scroll added back.
        val x = event.x.toInt() - totalPaddingLeft + scrollX
        val y = event.y.toInt() - totalPaddingTop + scrollY
        if (y < 0 || y > layout.height) return null
        val line = layout.getLineForVertical(y)
        // Without this, a tap in the blank space past a line's end would hit the nearest
        // character's span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // getSpans returns spans that cover or touch the offset; when several overlap, the first
        // one returned wins.
        return spanned.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
