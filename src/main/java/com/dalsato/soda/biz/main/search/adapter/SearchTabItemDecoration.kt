/*
 * Computes the spacing around each child of the search tab grid, which is shown through a
 * ConcatAdapter with a GridLayoutManager. getItemOffsets first looks up the SearchTabAdapter, the
 * grid layout manager and the child's holder and position, and clears the offsets if any of them
 * is absent. Title holders and the history row get no spacing. Hot search and category items get a
 * left inset that depends on whether they start a grid row. isLastHotSearchItem adds bottom space
 * after the final hot search item.
 */
package com.dalsato.soda.biz.main.search.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.res.R
import com.dalsato.soda.biz.main.search.adapter.holder.CategoryItemHolder
import com.dalsato.soda.biz.main.search.adapter.holder.CategoryTitleHolder
import com.dalsato.soda.biz.main.search.adapter.holder.HistoryItemsHolder
import com.dalsato.soda.biz.main.search.adapter.holder.HistoryTitleHolder
import com.dalsato.soda.biz.main.search.adapter.holder.HotSearchItemHolder
import com.dalsato.soda.biz.main.search.adapter.holder.HotSearchTitleHolder
import com.dalsato.soda.utils.getItemAt
import search.SearchTabType

class SearchTabItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Each of these four pixel sizes is read from its dimension resource on first access and then
     * reused on every later layout pass.
     */
    val spacing4 by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_4)
    }

    val spacing5_5 by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_5_5)
    }

    val spacing12 by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_12)
    }

    val spacing16 by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_16)
    }

    // True when the following item is missing or is not a hot search item,
    // i.e. this item closes the hot search block.
    fun isLastHotSearchItem(
        searchTabAdapter: SearchTabAdapter,
        position: Int
    ): Boolean {
        // A null result for the following position counts as the end of the hot search block, so
        // the last item of the whole list also gets the bottom gap.
        val next = searchTabAdapter.getItemAt(position + 1)
        return next == null || next.getItemType() != SearchTabType.HotSearchItem.itemType
    }

    /**
     * Every branch sets all four sides, so a recycled view never keeps the offsets from its
     * previous item.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val concatAdapter = parent.adapter as? ConcatAdapter
        if (concatAdapter == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // Only the first SearchTabAdapter in the concat list is used, and any other adapters are
        // ignored.
        val searchTabAdapter = concatAdapter.adapters.firstOrNull {
            it is SearchTabAdapter
        } as? SearchTabAdapter
        if (searchTabAdapter == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val layoutManager = parent.layoutManager as? GridLayoutManager
        if (layoutManager == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val holder = parent.getChildViewHolder(view)
        if (holder == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val position = holder.absoluteAdapterPosition
        // A holder whose item is being removed can report NO_POSITION during layout, so it gets no
        // offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (holder is HistoryTitleHolder
            || holder is HotSearchTitleHolder
            || holder is CategoryTitleHolder
            || holder is HistoryItemsHolder
        ) {
            outRect.set(0, 0, 0, 0)
        } else if (holder is HotSearchItemHolder) {
            val spanCount = layoutManager.spanCount
            // With two spans, for example, an item at span index 0 starts a row and gets spacing16
            // on the left, and one at index 1 gets spacing5_5.
            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
            if (spanIndex == 0) {
                outRect.set(spacing16, 0, 0, 0)
            } else {
                outRect.set(spacing5_5, 0, 0, 0)
            }
            // This runs after set(), so only the bottom side changes and the left inset chosen
            // above is kept.
            if (isLastHotSearchItem(searchTabAdapter, position)) {
                outRect.bottom = spacing4
            }
        } else if (holder is CategoryItemHolder) {
            val spanCount = layoutManager.spanCount
            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
            if (spanIndex == 0) {
                // Category items always get spacing12 below, including those in the last row.
                outRect.set(spacing16, 0, 0, spacing12)
            } else {
                outRect.set(spacing5_5, 0, 0, spacing12)
            }
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
