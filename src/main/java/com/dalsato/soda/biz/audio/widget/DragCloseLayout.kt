/*
 * Lets the single child be dragged downward and then either slide closed or snap back. Progress is
 * reported as the child's top divided by this layout's height. Touches reach ViewDragHelper only
 * while dragEnabled is set. The callback captures only the cached child, clamps its top between
 * zero and the height, and forwards each move to updateDragProgress. On release, a fast fling
 * decides first and then a 30% distance threshold. Animated slides advance frame by frame through
 * computeScroll.
 */
package com.dalsato.soda.biz.audio.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.jvm.JvmOverloads
import log.Logger

/**
 * 下拉关闭
 */
class DragCloseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var contentView: View

    var onDragCloseListener: OnDragCloseListener? = null

    var dragEnabled = false
    /**
     * Starts at -1 so the first position, even 0, counts as a change and reaches the listener.
     */
    private var dragProgress = -1f

    private val dragCallback = object : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == contentView
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return dragRange
        }

        override fun onViewPositionChanged(
            changedView: View, left: Int, top: Int, dx: Int, dy: Int
        ) {
            updateDragProgress(top)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            handleViewReleased(yvel)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Top stays between 0 (open) and the height (fully below); with height 1000, a drag to
            // 1200 gives 1000.
            val range = dragRange
            return MathUtils.clamp(top, 0, range)
        }
    }

    private val dragHelper: ViewDragHelper

    private var minFlingVelocity = 0f

    init {
        minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()
        dragHelper = ViewDragHelper.create(this, dragCallback)
        isNestedScrollingEnabled = false
    }

    private val dragRange: Int get() = height

    override fun computeScroll() {
        // True while the slide is still moving, so invalidate asks for another frame and
        // computeScroll runs again.
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    fun animateClose(animation: Boolean = true) {
        val range = dragRange
        if (animation) {
            dragHelper.smoothSlideViewTo(contentView, 0, range)
            invalidate()
        } else {
            // Offsetting bypasses the drag callback, so progress must be reported directly
            // afterwards.
            ViewCompat.offsetTopAndBottom(contentView, range - contentView.top)
            updateDragProgress(range)
        }
    }

    private fun cacheContentView() {
        // Checked on inflate and before each measure, so zero or several children fail fast.
        if (childCount != 1) {
            throw IllegalArgumentException("DragCloseLayout must have one child")
        }
        contentView = getChildAt(0)
    }

    private fun handleViewReleased(yvel: Float) {
        Logger.f(
            tag = "tag_drag",
            msg = "handleViewReleased: yvel=$yvel, top=${contentView.top}, range=$dragRange"
        )
        // A downward fling at or above the minimum velocity closes regardless of distance.
        if (yvel >= minFlingVelocity) {
            animateClose(true)
            return
        }
        if (yvel < 0 && Math.abs(yvel) >= minFlingVelocity) {
            animateReset(true)
            return
        }
        // Slow release: with height 1000, a top of 300 or more closes, below 300 resets.
        if (contentView.top >= dragRange * 0.3f) {
            animateClose(true)
        } else {
            animateReset(true)
        }
    }

    private fun updateDragProgress(top: Int) {
        // Top 250 with height 1000 gives 0.25.
        val progress = top * 1F / dragRange
        // Unchanged values are not re-sent, avoiding duplicate callbacks.
        if (progress != dragProgress) {
            dragProgress = progress
            onDragCloseListener?.onDragProgress(dragProgress)
        }
    }

    fun animateReset(animation: Boolean = true) {
        if (animation) {
            dragHelper.smoothSlideViewTo(contentView, 0, 0)
            invalidate()
        } else {
            ViewCompat.offsetTopAndBottom(contentView, -contentView.top)
            updateDragProgress(0)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        cacheContentView()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        cacheContentView()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With dragging off, touches pass to children untouched.
        if (!dragEnabled) return false
        return dragHelper.shouldInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled) return false
        dragHelper.processTouchEvent(event)
        // Claiming the event keeps the rest of the gesture coming here for the helper to track.
        return true
    }

    interface OnDragCloseListener {
        /**
         * Empty default lets implementers skip this method.
         */
        fun onDragProgress(progress: Float) {}
    }
}
