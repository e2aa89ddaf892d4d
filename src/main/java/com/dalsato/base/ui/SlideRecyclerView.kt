/*
 * Lets a list row be dragged sideways to reveal a menu, using the row's own scrollX as the offset.
 * onInterceptTouchEvent records the touched row on down and sets the allowed offset to the width
 * of the row's second child. It then claims the gesture once horizontal motion wins, after which
 * onTouchEvent scrolls the row within 0..maxScrollOffset. On release the row becomes openedItem,
 * and the Scroller settles it open or closed while computeScroll applies each frame. Both handlers
 * share one VelocityTracker, which is recycled when a gesture ends.
 */
package com.dalsato.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SlideRecyclerView : RecyclerView {

    /**
     * Down position; total displacement from here decides whether a move counts as horizontal.
     */
    private var downY: Int = 0

    private var downX: Int = 0

    /**
     * X of the last handled move; the per-event delta is lastX - x.
     */
    private var lastX: Int = 0

    /**
     * Row under the finger at down; it is null when there is no row or the row is not a ViewGroup.
     */
    private var touchedItem: ViewGroup? = null

    /**
     * Row that was last released after a drag; the Scroller and the close methods act on it.
     */
    private var openedItem: ViewGroup? = null

    private var velocityTracker: VelocityTracker? = null

    private var scroller: Scroller? = null
    private var touchSlop: Int = 0

    /**
     * Width of the touched row's menu child, or -1; every drag check needs a value above 0, so -1
     * blocks sliding.
     */
    private var maxScrollOffset: Int = 0

    /**
     * Set when a drag starts and cleared only by up or cancel in onTouchEvent.
     */
    private var isDragging: Boolean = false

    companion object {
        const val SCROLL_DURATION = 500
    }

    constructor(context: Context) : super(context) {
        this.initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.initialize()
    }

    /**
     * Runs from every constructor, because the touch handlers dereference scroller with !!.
     */
    private fun initialize() {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        scroller = Scroller(context)
    }

    /**
     * Creates the tracker lazily after releaseVelocityTracker has nulled it, so each gesture
     * starts with fresh samples.
     */
    fun trackVelocity(e: MotionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(e)
    }

    /**
     * Animates openedItem from its scrollX back to 0 over 500 ms; openedItem must be non-null, and
     * invalidate starts the computeScroll frames.
     */
    fun animateClose() {
        val scroller = this.scroller!!
        scroller.startScroll(openedItem!!.scrollX, 0, -openedItem!!.scrollX,
                0, SCROLL_DURATION)
        invalidate()
    }

    /**
     * Snaps an open row shut with no animation, and does nothing when no row is open or it is
     * already at 0.
     */
    fun closeImmediately() {
        if (openedItem != null) {
            val scrollX: Int = openedItem!!.scrollX
            if (scrollX != 0) {
                openedItem!!.scrollTo(0, 0)
            }
        }
    }

    /**
     * While the Scroller runs, each frame moves openedItem to currX and invalidates to request the
     * next frame. If the row has left the visible range, it jumps straight to finalX instead.
     */
    override fun computeScroll() {
        val scroller = this.scroller!!
        if (scroller.computeScrollOffset()) {
            if (this.isViewVisible(openedItem!!)) {
                openedItem!!.scrollTo(scroller.currX, 0)
                invalidate()
            } else {
                scroller.abortAnimation()
                openedItem!!.scrollTo(scroller.finalX, 0)
            }
        }
    }

    /**
     * Only a LinearLayoutManager is checked; with any other manager the view counts as visible.
     * Example: with visible positions 3..8, a view at position 10 returns false.
     */
    fun isViewVisible(view: View): Boolean {
        var visible = true
        val layoutManager = this.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lm = layoutManager as LinearLayoutManager?
            val firstIndex = lm!!.findFirstVisibleItemPosition()
            val lastIndex = lm.findLastVisibleItemPosition()
            val position = lm.getPosition(view)
            if (firstIndex > position || position > lastIndex) {
                visible = false
            }
        }
        return visible
    }


    /**
     * Recycling hands the tracker back to the pool, and setting it to null makes trackVelocity
     * obtain a new one.
     */
    fun releaseVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker!!.clear()
            this.velocityTracker!!.recycle()
            this.velocityTracker = null
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val x: Int = e.x.toInt()
        val y: Int = e.y.toInt()
        this.trackVelocity(e)
        val action = e.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch freezes any running settle at its current offset.
                if (!scroller!!.isFinished) {
                    scroller!!.abortAnimation()
                }

                downX = x
                downY = y
                lastX = x
                touchedItem = findChildViewUnder(x.toFloat(), y.toFloat()) as? ViewGroup

                // Touching a different row while one is open slides the open row shut.
                if (openedItem != null && openedItem !== touchedItem) {
                    // 点击其他的item
                    if (openedItem!!.scrollX != 0) {
                        animateClose()
                    }
                }


                // Only rows with exactly two children slide, and the second child is the menu; a
                // 200 px menu allows scrollX from 0 to 200.
                if (touchedItem != null && touchedItem!!.childCount == 2) {
                    val menuView = touchedItem!!.getChildAt(1)
                    // 设置距离边缘
                    maxScrollOffset = menuView.width
                } else {
                    // 阻止滑动
                    maxScrollOffset = -1
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val velocityTracker = this.velocityTracker!!
                // Units of 1000 give velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000)
                val xv = abs(velocityTracker.xVelocity).toInt()
                val yv = abs(velocityTracker.yVelocity).toInt()
                val dx = abs(x - downX)
                val dy = abs(y - downY)
                // This is a horizontal fling: for example, xv 800 and yv 300 pass even when the
                // finger has barely moved.
                val isSameDirection = abs(xv) >= 500 && xv > yv
                val isPastSlop = dx > dy && dx > touchSlop
                val isDraggingLocal = isSameDirection || isPastSlop


                // Dragging is also refused while the list itself is scrolling; returning true
                // sends the rest of the gesture to onTouchEvent.
                if (isDraggingLocal && maxScrollOffset > 0 && scrollState == SCROLL_STATE_IDLE) {
                    isDragging = true
                    return true
                }

            }
            // Reached only while this view has not claimed the gesture, so a plain tap snaps any
            // open row shut.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                releaseVelocityTracker()
                closeImmediately()
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val x: Int = e.x.toInt()
        val y: Int = e.y.toInt()

        trackVelocity(e)

        val action = e.action
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    // 拖动
                    val dx = lastX - x


                    // A step that would leave 0..maxScrollOffset is dropped, not clamped. For
                    // example, scrollX 190 with max 200 and dx 15 stays at 190, and because lastX
                    // still updates, those 15 px are lost.
                    if (touchedItem!!.scrollX + dx < 0) {
                        // 异常操作
                    } else if (touchedItem!!.scrollX + dx > maxScrollOffset) {
                        // 异常操作
                    } else {
                        touchedItem!!.scrollBy(dx, 0)
                    }

                    lastX = x
                    return true
                } else {

                    // The gesture reached this handler without being intercepted, so the same
                    // horizontal test from onInterceptTouchEvent is applied here and can start the
                    // drag.
                    val velocityTracker = this.velocityTracker!!
                    velocityTracker.computeCurrentVelocity(1000)
                    val xv = abs(velocityTracker.xVelocity).toInt()
                    val yv = abs(velocityTracker.yVelocity).toInt()
                    val dx = abs(x - downX)
                    val dy = abs(y - downY)
                    val isSameDirection = abs(xv) >= 500 && xv > yv
                    val isPastSlop = dx > dy && dx > touchSlop
                    val isDraggingLocal: Boolean = isSameDirection || isPastSlop
                    if (isDraggingLocal && maxScrollOffset > 0 && scrollState == SCROLL_STATE_IDLE) {
                        // 拖动
                        val dx = lastX - x
                        if (touchedItem!!.scrollX + dx < 0) {
                            // 异常操作
                        } else if (touchedItem!!.scrollX + dx > maxScrollOffset) {
                            // 异常操作
                        } else {
                            touchedItem!!.scrollBy(dx, 0)
                        }

                        lastX = x
                        isDragging = true
                        return true
                    }
                }

            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    // Finishes any earlier settle at once, before openedItem is pointed at the
                    // newly dragged row.
                    if (!scroller!!.isFinished()) {
                        scroller!!.abortAnimation()
                        openedItem!!.scrollTo(scroller!!.getFinalX(), 0)
                    }

                    isDragging = false

                    // The dragged row becomes openedItem even when it is about to settle closed.
                    openedItem = touchedItem

                    val velocityTracker = this.velocityTracker!!
                    velocityTracker.computeCurrentVelocity(1000)

                    val scrollX = openedItem!!.scrollX

                    // A positive xVelocity means rightward. At 500 px/s or more the row closes, at
                    // -500 or less it opens fully, and otherwise it opens only if dragged past
                    // half the menu. Durations equal the distance in ms; for example, max 200 and
                    // scrollX 120 open by 80 px over 80 ms.
                    if (velocityTracker.xVelocity >= 500) {
                        // 右划
                        scroller!!.startScroll(scrollX, 0, -scrollX, 0, abs(scrollX))
                    } else if (velocityTracker.xVelocity <= -500) {
                        // 左划
                        val if1 = maxScrollOffset - scrollX
                        scroller!!.startScroll(scrollX, 0, if1, 0, abs(if1))
                    } else if (scrollX > maxScrollOffset / 2) {
                        // 打开
                        val if2 = maxScrollOffset - scrollX
                        scroller!!.startScroll(scrollX, 0, if2, 0, abs(if2))
                    } else {
                        // 关闭
                        scroller!!.startScroll(scrollX, 0, -scrollX, 0, abs(scrollX))
                    }

                    // Starts the computeScroll frames that carry out the settle.
                    invalidate()
                } else if (openedItem != null) {
                    if (openedItem!!.scrollX != 0) {
                        animateClose()
                    }
                }
                releaseVelocityTracker()
            }
        }
        // Normal list scrolling and flinging still go through RecyclerView.
        return super.onTouchEvent(e)
    }


}
