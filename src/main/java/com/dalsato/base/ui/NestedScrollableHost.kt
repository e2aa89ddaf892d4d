package com.dalsato.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.viewpager2.widget.ViewPager2
import com.dalsato.base.R
import kotlin.math.abs
import kotlin.math.sign

/**
 * 在外层套一层 NestedScrollableHost, 实现 ViewPager2 嵌套垂直列表
 */
class NestedScrollableHost @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0,)

    : FrameLayout(context, attrs, defStyleAttr) {

    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var alwaysIntercept: Boolean = false

    init {

        context.obtainStyledAttributes(attrs, R.styleable.NestedScrollableHost).apply {

            alwaysIntercept = getBoolean(R.styleable.NestedScrollableHost_nsh_alwaysIntercept, false)

            recycle()
        }
    }

    private val childView: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Finds the nearest ViewPager2 ancestor, not only the direct parent. It is null when there is
     * none, and then nothing is handled.
     */
    private val parentViewPager: ViewPager2?
        get() {

            var v: View? = parent as? View

            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }

            return v as? ViewPager2
        }

    /**
     * Inspects the content of the view hierarchy to determine whether the user can scroll in the
     * given orientation.
     */
    private fun canScrollInOrientation(@ViewPager2.Orientation orientation: Int,
                                       @FloatRange(from = -1.0, to = 1.0) delta: Float
                                      ): Boolean {

        // A positive delta (finger moving right or down) reveals earlier content, so the child is
        // asked about direction -1.
        val simpleDirection = -sign(delta).toInt()

        return when (orientation) {

            ViewPager2.ORIENTATION_HORIZONTAL -> {
                // alwaysIntercept makes the child count as scrollable both ways, so parallel
                // gestures stay with the child. ?: binds before ||.
                childView?.canScrollHorizontally(simpleDirection) ?: false || alwaysIntercept
            }

            ViewPager2.ORIENTATION_VERTICAL -> {
                childView?.canScrollVertically(simpleDirection) ?: false || alwaysIntercept
            }

            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouch(ev: MotionEvent) {

        val parentViewPager = parentViewPager ?: return

        val orientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canScrollInOrientation(orientation, -1f) &&
            !canScrollInOrientation(orientation, 1f)) {

            return
        }

        when (ev.action) {

            MotionEvent.ACTION_DOWN -> {

                // Save the initial touch position
                lastTouchX = ev.x
                lastTouchY = ev.y

                // By default, assume that the child can scroll and disallow interception.
                // This lets the target child scroll as soon as the user touches it
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {

                // The last touch point is saved only on ACTION_DOWN, so deltas are measured from
                // where the gesture began.
                val dx = ev.x - lastTouchX
                val dy = ev.y - lastTouchY

                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // multiply to make it easier to differentiate
                val scaleDxForDiff = if (isVpHorizontal) 0.5f else 1f
                val scaleDyForDiff = if (isVpHorizontal) 1f else 0.5f

                val dxAbsForDifferentiate = abs(dx) * scaleDxForDiff
                val dyAbsForDifferentiate = abs(dy) * scaleDyForDiff

                // The slop is compared against scaled values, so parallel motion must pass twice
                // touchSlop.
                if (dxAbsForDifferentiate > touchSlop || dyAbsForDifferentiate > touchSlop) {

                    // True when the dominant axis is perpendicular to the pager.
                    val isExplicitEventSource = isVpHorizontal == (dyAbsForDifferentiate > dxAbsForDifferentiate)

                    when (isExplicitEventSource) {

                        // Gesture is perpendicular, allow all parents to intercept
                        true -> parent.requestDisallowInterceptTouchEvent(false)

                        // Gesture is parallel, query child if movement in that direction is possible
                        else -> {

                            val delta = if (isVpHorizontal) dx else dy

                            if (canScrollInOrientation(orientation, delta)) {
                                // Child can scroll, disallow all parents to intercept
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                // Child cannot scroll, allow all parents to intercept
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        handleTouch(event)

        // The host never steers the event itself. It only tells ancestors whether they may
        // intercept.
        return super.onInterceptTouchEvent(event)
    }
}
