/*
 * Wraps a RecyclerView adapter so that a ViewPager2 shows the adapter's items repeated over a very
 * large page count, and moves to the next page on a timer. Each page position is mapped back to a
 * real position with a modulo. Any change the real adapter reports goes through refresh, which
 * pauses auto scroll, recomputes the counts, rebinds, jumps to a middle page and resumes. Auto
 * scroll is a runnable that reposts itself on the pager's queue. Touch down and ON_PAUSE pause it,
 * and touch up or cancel and ON_RESUME start it again. The observers registered in init are
 * removed on ON_DESTROY.
 */
package com.dalsato.base.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.banner.ViewPagerScroller
import com.dalsato.base.utils.ext.recyclerView

/**
 * 包装一个普通的 Adapter, 使 ViewPager2 无限轮播. 具体逻辑为:
 *
 * 1. viewPager2 添加多页面
 * 2. onBindViewHolder 中添加取余逻辑
 */
@SuppressLint("NotifyDataSetChanged")
class LoopAdapterWrapper<VH : RecyclerView.ViewHolder>(lifecycle: Lifecycle,
                                                       private val viewPager2: ViewPager2,
                                                       private val realAdapter: RecyclerView.Adapter<VH>,
                                                       private val loopInterval: Long = 3_000L,
                                                       private val scrollDuration: Int = 350,
                                                       private val direction: Int = 1)

    : RecyclerView.Adapter<VH>(), LifecycleEventObserver {

    /**
     * Item count of the wrapped adapter; while it is zero, every page maps to real position 0.
     */
    private var realItemCount = 0

    /**
     * The largest multiple of realItemCount that fits in an Int, so the last page maps to the last
     * real item.
     */
    private var totalItemCount = 0

    /**
     * Called with the real position of each selected page, not the page index.
     */
    var pageListener: ((Int) -> Unit)? = null

    /**
     * Moves one page per run in the configured direction and posts itself again after
     * loopInterval. When computeNextPosition returns -1 it stops instead.
     */
    private val autoScrollRunnable = object : Runnable {

        override fun run() {

            val nextPosition = computeNextPosition()

            when (nextPosition) {

                -1 -> stopAutoScroll()

                else -> {

                    viewPager2.setCurrentItem(nextPosition, true)
                    // Reposting keeps the loop running; only removeCallbacks in stopAutoScroll
                    // breaks it.
                    viewPager2.postDelayed(this, loopInterval)
                }
            }
        }
    }

    /**
     * Every kind of change, ranged or not, collapses into refresh, because any change to the real
     * count alters totalItemCount and the start page.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            refresh()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            onChanged()
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {

            // With 5 real items, page 1073741823 is reported as 1073741823 % 5 = 3.
            pageListener?.invoke(toRealPosition(position))
        }
    }

    init {

        ViewPagerScroller.setScrollDuration(viewPager2, scrollDuration)

        // Pauses auto scroll while a finger is down and restarts it on release or cancel.
        // Returning super's result leaves the gesture with the pager.
        viewPager2.recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {

            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {

                when (event.action) {

                    MotionEvent.ACTION_DOWN -> stopAutoScroll()

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> startAutoScroll()
                }

                return super.onInterceptTouchEvent(rv, event)
            }
        })

        // Counts come from the real adapter at once, so items it already holds show as soon as
        // this wrapper is set on the pager.
        updateCounts()

        // Only runs when the pager already holds an adapter; it rebinds through this wrapper's
        // observers and jumps to the middle start page.
        if (viewPager2.adapter != null) {

            notifyDataSetChanged()
            recenter()
        }

        // From here on, lifecycle events start, pause and finally detach this wrapper.
        lifecycle.addObserver(this)

        registerObservers()
    }

    override fun getItemCount() = totalItemCount

    override fun getItemViewType(position: Int): Int {

        // The same modulo as in binding, so view types match the items bound at each page.
        val realPosition = when (realItemCount != 0) {

            true -> position % realItemCount

            else -> 0
        }

        return realAdapter.getItemViewType(realPosition)
    }

    fun getCurrentPage() = viewPager2.currentItem

    fun computeStartPosition(): Int {

        if (realItemCount == 0) {

            // No original data to display the copies of
            return 0
        }

        // Example with 5 items: totalItemCount is 2147483645, half is 1073741822, and subtracting
        // 1073741822 % 5 = 2 gives 1073741820. That page maps to real position 0, with room to
        // scroll either way.
        val baseInitialPosition = totalItemCount / 2

        return baseInitialPosition - (baseInitialPosition % realItemCount)
    }

    fun getCurrentRealPosition(): Int {

        if (realItemCount == 0) {

            return 0
        }

        return viewPager2.currentItem % realItemCount
    }

    fun toRealPosition(pagePosition: Int): Int {

        if (realItemCount == 0) {

            return 0
        }

        return pagePosition % realItemCount
    }

    /**
     * Returns true when one more step in the configured direction would leave the page range, or
     * when there is nothing to loop.
     */
    fun isAtEdge(): Boolean {

        // Fewer than two items, nothing to loop
        if (realItemCount <= 1) {

            return true
        }

        val page = getCurrentPage()

        // True when a step is still possible: below the last page going forward, or above page 0
        // going backward.
        val condition1 = (direction > 0 && page < totalItemCount - 1) ||
                         (direction <= 0 && page > 0)

        return !condition1
    }

    fun computeNextPosition(): Int {

        // -1 is the sentinel the runnable treats as "stop".
        if (isAtEdge()) return -1

        var currentPosition = getCurrentPage()

        when (direction > 0) {

            true -> ++currentPosition

            else -> --currentPosition
        }

        return currentPosition
    }

    /**
     * Stopping first keeps the runnable from stepping against stale counts, and the restart comes
     * only after the pager has been recentered.
     */
    fun refresh() {

        stopAutoScroll()

        updateCounts()
        notifyDataSetChanged()

        recenter()

        startAutoScroll()
    }

    fun updateCounts() {

        realItemCount = realAdapter.itemCount

        // 总数取 realItemCount 的整数倍
        totalItemCount = if (realItemCount != 0) Integer.MAX_VALUE - Integer.MAX_VALUE % realItemCount else 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        realAdapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {

        // Page position reduced modulo the real count; with no items, position 0 of the real
        // adapter is bound.
        val realPosition = when (realItemCount != 0) {

            true -> position % realItemCount

            else -> 0
        }

        realAdapter.onBindViewHolder(holder, realPosition)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {

        // Same mapping as the plain overload, with the payloads passed through unchanged.
        val realPosition = when (realItemCount != 0) {

            true -> position % realItemCount

            else -> 0
        }

        realAdapter.onBindViewHolder(holder, realPosition, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return realAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        realAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * ON_DESTROY detaches both observers and this lifecycle observer, so the pager and the real
     * adapter no longer hold this wrapper through them.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        when (event) {

            Lifecycle.Event.ON_RESUME -> {

                startAutoScroll()
            }

            Lifecycle.Event.ON_PAUSE -> {

                stopAutoScroll()
            }

            Lifecycle.Event.ON_DESTROY -> {

                unregisterObservers()
                source.lifecycle.removeObserver(this)
            }

            else -> return
        }
    }

    override fun onViewAttachedToWindow(holder: VH) {
        realAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        realAdapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: VH) {
        realAdapter.onViewRecycled(holder)
    }

    fun registerObservers() {
        realAdapter.registerAdapterDataObserver(adapterDataObserver)
        viewPager2.registerOnPageChangeCallback(onPageChangeCallback)
    }

    fun recenter() {

        val initPosition = computeStartPosition()

        // The jump is not animated, so the user sees no scroll across pages.
        viewPager2.setCurrentItem(initPosition, false)
    }

    /**
     * 跳转到目标真实位置
     */
    fun scrollToRealPosition(realPosition: Int, smoothScroll: Boolean = false) {

        // With no items there is no page to map to, so the pager is left where it is.
        if (realItemCount == 0) return

        val initialPosition = computeStartPosition()

        // Offset from the start page, which maps to real 0. With 5 items, realPosition 3 gives
        // 1073741823, which maps to 3.
        val targetPagePosition = initialPosition + realPosition

        viewPager2.setCurrentItem(targetPagePosition, smoothScroll)
    }

    fun startAutoScroll() {

        // With one item or none, any pending step is cancelled instead of scheduled.
        if (realItemCount <= 1) {

            // Not need to auto scroll
            stopAutoScroll()

            return
        }

        // Posting defers the check and scheduling to the pager's message queue.
        viewPager2.post { autoScroll() }
    }

    private fun autoScroll() {

        // 到达边界就重新 recenter
        if (isAtEdge()) {

            updateCounts()
            recenter()
        }

        // Removing first keeps at most one runnable pending, so repeated starts do not stack
        // faster steps.
        viewPager2.removeCallbacks(autoScrollRunnable)
        viewPager2.postDelayed(autoScrollRunnable, loopInterval)
    }

    fun stopAutoScroll() {

        viewPager2.removeCallbacks(autoScrollRunnable)
    }

    fun unregisterObservers() {

        realAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback)
    }
}
