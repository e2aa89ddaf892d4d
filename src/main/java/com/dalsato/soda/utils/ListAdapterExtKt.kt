/*
 * Stateless extension helpers for RecyclerView code. They cover differ configuration, grid and
 * staggered span control, locating the child adapter behind a ConcatAdapter position, null-safe
 * item reads and list copies, scrolling to a position with a pixel offset, and awaiting a list
 * submission. Each function works on its receiver alone and none depends on another.
 */
@file:JvmName("ListAdapterExtKt")

package com.dalsato.soda.utils

import android.view.View
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.sqrt

/**
 * Diff computation for a ListAdapter built with this config runs on the IO dispatcher's threads.
 */
fun <T : Any> DiffUtil.ItemCallback<T>.createAsyncDifferConfig(): AsyncDifferConfig<T> {
    return AsyncDifferConfig.Builder(this).setBackgroundThreadExecutor(
        Dispatchers.IO.asExecutor()
    ).build()
}

/**
 * Wraps the existing lookup instead of replacing it: positions where range is true take all
 * spanCount spans, others keep their old size. spanCount is captured now, so a later span count
 * change is not seen by the wrapper.
 */
fun GridLayoutManager.applyFullSpanRange(range: (Int) -> Boolean) {
    val oldSpanSizeLookup = this.spanSizeLookup
    val spanCount = this.spanCount
    this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (range(position)) {
                true -> spanCount
                else -> oldSpanSizeLookup.getSpanSize(position)
            }
        }
    }
}

/**
 * Walks the child adapters, adding up their item counts. With counts 3 and 5, position 4 skips the
 * first (0+3 <= 4, so i becomes 3) and returns the second because 4-3 >= 0. Position 8 passes both
 * and gets null, as does any negative position.
 */
fun ConcatAdapter.findAdapterForPosition(position: Int): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
    var i = 0
    for (adapter in adapters) {
        if (i + adapter.itemCount <= position) {
            i += adapter.itemCount
            continue
        }
        if ((position - i) >= 0) return adapter
        break
    }
    return null
}

/**
 * Returns null instead of throwing when position is outside currentList.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.getItemAt(position: Int): T? {
    return currentList.getOrNull(position)
}


fun <T : Any, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.isListEmpty(): Boolean {
    return itemCount == 0
}

fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.isAdapterEmpty(): Boolean {
    return itemCount <= 0
}

fun <T : Any, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.isListNotEmpty(): Boolean {
    return itemCount != 0
}

fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.isAdapterNotEmpty(): Boolean {
    return itemCount > 0
}


/**
 * A copy can be changed and submitted as a new list; ListAdapter treats resubmitting the same list
 * instance as no change.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.copyCurrentList(): List<T> {
    return currentList.toList()
}

fun <T : Any, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.copyCurrentListMutable(): MutableList<T> {
    return currentList.toMutableList()
}

/**
 * Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are scrolled; other
 * layout managers are ignored.
 */
fun RecyclerView.scrollToPositionWithOffset(position: Int, offset: Int) {
    val layoutManager = layoutManager
    if (layoutManager is LinearLayoutManager) {
        layoutManager.scrollToPositionWithOffset(position, offset)
    }
}

/**
 * Takes effect only for items laid out by StaggeredGridLayoutManager; other layout params are left
 * unchanged.
 */
fun RecyclerView.ViewHolder.setFullSpan2() {
    val layoutParams = itemView.layoutParams
    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
        layoutParams.isFullSpan = true
    }
}

fun RecyclerView.smoothScrollToPositionWithOffset(position: Int,offset: Int) {
    val recyclerView = this
    val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
        override fun onTargetFound(
            targetView: View,
            state: RecyclerView.State,
            action: Action
        ) {
            super.onTargetFound(targetView, state, action)
            // Once the target is laid out, the scroll is recomputed to snap its top to the start
            // and then stop offset pixels short. For example, offset 100 leaves the item 100 px
            // below the top edge. The duration follows the straight-line distance, and a zero
            // duration leaves the default action as it is.
            val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            val dy = calculateDyToMakeVisible(targetView, LinearSmoothScroller.SNAP_TO_START)
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
            val time = calculateTimeForDeceleration(distance)
            if (time > 0) {
                action.update(-dx, -dy - offset, time, mDecelerateInterpolator)
            }
        }
    }
    smoothScroller.targetPosition = position
    // Without a layout manager nothing is scrolled.
    recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
}

suspend fun <T : Any, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.submitListAndAwait(
    list: List<T>?,
) {
    // Resumes when the commit callback runs, after the list has been diffed and applied; because
    // suspendCoroutine is used, cancelling the caller does not end this wait.
    suspendCoroutine { cont ->
        submitList(list) {
            cont.resume(Unit)
        }
    }
}
