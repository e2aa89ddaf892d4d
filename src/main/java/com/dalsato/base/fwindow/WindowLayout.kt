/*
 * A rounded FrameLayout with an 8dp corner radius that passes every touch event to one stored
 * listener before normal dispatch. A listener that returns true stops the event before the
 * children see it. Children added without layout params wrap their content.
 */
package com.dalsato.base.fwindow

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.dalsato.base.widget.RoundFrameLayout
import com.dalsato.res.R

class WindowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundFrameLayout(context, attrs, defStyleAttr) {

    init {
        val radius = resources.getDimensionPixelOffset(R.dimen.dp_8)
        this.radius = radius
    }

    @JvmField
    var touchListener: OnTouchListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener only swallows the event when it reports it as handled
        if (touchListener?.onTouch(this, ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Does not call super, so the listener only runs from dispatchTouchEvent and never replaces
     * the base view's own touch handling.
     */
    override fun setOnTouchListener(l: OnTouchListener) {
        touchListener = l
    }

    /**
     * FrameLayout's own default is match_parent in both directions, so params-less children here
     * shrink to their content instead.
     */
    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

}
