/*
 * Floating container with rounded corners that the user can drag inside its parent. onLayout
 * caches the parent's size, and onTouchEvent uses it to clamp every move so the view stays fully
 * inside. On release the view snaps to the nearer left or right edge. A short, almost still touch
 * is reported through onListener, because onTouchEvent handles every event itself without calling
 * the base implementation.
 */
package com.dalsato.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.dalsato.base.R
import kotlin.math.abs

class DragFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Position last computed by the touch handler; the snap on release reads viewX.
     */
    private var viewX = 0f
    private var viewY = 0f
    /**
     * downX, downY and downTime describe the first touch and are used only to detect a tap.
     */
    private var downX = 0f
    private var downY = 0f
    private var rawX = 0
    private var rawY = 0
    /**
     * Screen coordinates of the previous event, so each move applies only the change since that
     * event.
     */
    private var lastRawX = 0
    private var lastRawY = 0
    private var parentHeight = 0
    private var parentWidth = 0
    private var downTime: Long = 0

    /**
     * 圆角值
     */
    var radius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Reads rl_radius in pixels; the default 0 gives square corners.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        radius = array.getDimensionPixelSize(R.styleable.RoundLayout_rl_radius, 0)
        array.recycle()
    }

    var onListener: OnClickListener? = null

    override fun dispatchDraw(canvas: Canvas) {
        // The provider is replaced on each draw and reads width, height and radius when it is
        // asked for the outline; clipping to it cuts the children to the rounded shape.
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, width, height, radius.toFloat())
            }
        }
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Refreshes the cached parent size and moves the view up if its bottom now lies below the
        // parent's, for example after the parent shrinks.
        if (parent != null) {
            val parentView = parent as ViewGroup
            parentHeight = parentView.height
            parentWidth = parentView.width
            val lastY = y
            if (lastY + height > parentHeight) {
                y = (parentHeight - height).toFloat()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Raw coordinates are relative to the screen and stay steady while the view moves, unlike
        // coordinates relative to the view, which would shift under the finger.
        rawX = event.rawX.toInt()
        rawY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                viewX = this.x
                viewY = this.y
                downX = event.rawX
                downY = event.rawY
                downTime = System.currentTimeMillis()
                lastRawX = rawX
                lastRawY = rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val offSetX: Int = rawX - lastRawX
                val offSetY: Int = rawY - lastRawY
                // Clamp example: with a parent 1080 wide and a view 200 wide, x stays within
                // 0..880.
                viewX = x + offSetX
                viewY = y + offSetY
                if (viewX < 0) {
                    viewX = 0f
                } else if (viewX > parentWidth - width) {
                    viewX = (parentWidth - width).toFloat()
                }
                if (viewY < 0) {
                    viewY = 0f
                } else if (viewY + height > parentHeight) {
                    viewY = (parentHeight - height).toFloat()
                }
                x = viewX
                y = viewY
                lastRawX = rawX
                lastRawY = rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Snaps around the threshold (1080-200)/2 = 440: x 500 goes to 880 and x 300 goes
                // to 0. A cancelled gesture snaps as well.
                x = if (viewX > (parentWidth - width) / 2) {
                    (parentWidth - width).toFloat()
                } else {
                    0f
                }
                // Counts as a tap only for ACTION_UP within 800 ms and with less than 10 px of
                // movement on each axis, so a drag never triggers a click.
                if (event.action == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime < 800 && abs(downX - event.rawX) < 10 && abs(
                        downY - event.rawY
                    ) < 10
                ) {
                    onListener?.onClick(this)
                }
            }

        }
        // Returning true claims the whole gesture, so move and up events keep coming to this view.
        return true
    }
}
