/*
 * Feeds the search tab list from AbsSearchTabEntity items, which are diffed asynchronously. It
 * builds one holder per SearchTabType and an empty default holder for any other type. Each holder
 * gets the lifecycle, a getter that casts the item at a position to its entity type, and, for the
 * interactive rows, one of the three listeners. A grid span lookup lets titles and the history
 * block fill a row. Window and recycle callbacks are forwarded to each AbsBaseViewHolder.
 */
package com.dalsato.soda.biz.main.search.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.getAdapterAndLocalPosition
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.base.EmptyDefaultViewHolder
import com.dalsato.soda.biz.main.search.adapter.entity.AbsSearchTabEntity
import com.dalsato.soda.biz.main.search.adapter.entity.CategoryItemEntity
import com.dalsato.soda.biz.main.search.adapter.holder.CategoryItemHolder
import com.dalsato.soda.biz.main.search.adapter.holder.CategoryTitleHolder
import com.dalsato.soda.biz.main.search.adapter.holder.HistoryItemsHolder
import com.dalsato.soda.biz.main.search.adapter.holder.HistoryTitleHolder
import com.dalsato.soda.biz.main.search.adapter.holder.HotSearchItemHolder
import com.dalsato.soda.biz.main.search.adapter.holder.HotSearchTitleHolder
import com.dalsato.soda.databinding.LayoutEmptyDefaultItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchTabCategoryItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchTabCategoryTitleItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchTabHistoryItemsItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchTabHistoryTitleItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchTabHotSearchItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchTabHotSearchTitleItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import search.CategoryTitleEntity
import search.HistoryItemsEntity
import search.HistoryTitleEntity
import search.HotSearchItemEntity
import search.HotSearchTitleEntity
import search.SearchTabType
import k7.SearchCallback
import k7.SearchEntityListener
import k7.SearchItemListener
import log.Logger

class SearchTabAdapter(val lifecycle: Lifecycle) :
    ListAdapter<AbsSearchTabEntity, RecyclerView.ViewHolder>(
        AbsSearchTabEntity.DIFF_CALLBACK.createAsyncDifferConfig()
    ) {
    /**
     * These are read only when a holder is created, so set them before the first layout. Replacing
     * them later does not reach holders that already exist. historyListener goes to both history
     * holders.
     */
    var historyListener: SearchCallback? = null
    var hotSearchListener: SearchItemListener? = null
    var categoryListener: SearchEntityListener? = null


    /**
     * Falls back to 0 when no item is returned. A type that matches none of the branches in
     * onCreateViewHolder gets the empty default holder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.getItemType() ?: 0
    }

    /**
     * 附加span 渲染配置
     */
    fun setupSpanSizeLookup(recyclerView: RecyclerView) {
        // Only a GridLayoutManager has spans; any other manager is logged and left unchanged.
        val manager = recyclerView.layoutManager
        if (manager !is GridLayoutManager) {
            Logger.log("tag", "layoutManager=${recyclerView.layoutManager} not supported")
            return
        }
        manager.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The global position is mapped to the adapter that owns it and to its
                    // position inside that adapter. Positions that cannot be mapped, or that
                    // belong to another adapter, take the full row.
                    val value = recyclerView.getAdapterAndLocalPosition(position)
                        ?: return spanCount
                    if (value.first == this@SearchTabAdapter) {
                        val localPosition = value.second
                        val type = getItemViewType(localPosition)
                        // Titles and the history block span the whole row. Every other type takes
                        // one cell, so with spanCount 3, hot-search and category items sit three
                        // to a row.
                        return if (type == SearchTabType.HistoryTitle.type
                            || type == SearchTabType.HistoryItems.type
                            || type == SearchTabType.HotSearchTitle.type
                            || type == SearchTabType.CategoryTitle.type
                        ) spanCount else 1
                    }
                    return spanCount
                }
            }

            // Caching span and group indices saves GridLayoutManager from walking back through
            // earlier positions on each lookup.
            spanSizeLookup.setSpanIndexCacheEnabled(true)
            spanSizeLookup.setSpanGroupIndexCacheEnabled(true)
        }

    }


    /**
     * The lookup is installed at attach time, so the GridLayoutManager must already be set on the
     * RecyclerView by then.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        setupSpanSizeLookup(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position argument is not used here; binding is left to the holder.
        if (holder is AbsBaseViewHolder<*>) {
            holder.bindCurrentItem()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.viewInflater
        // Each getter casts with as, so an item whose getItemType does not match its class throws
        // ClassCastException when the holder reads it.
        val holder = if (viewType == SearchTabType.HistoryTitle.type) {
            val binding: LayoutSearchTabHistoryTitleItemViewBinding =
                LayoutSearchTabHistoryTitleItemViewBinding.inflate(inflater, parent, false)
            HistoryTitleHolder(
                lifecycle,
                { getItem(it) as HistoryTitleEntity },
                binding
            ).also { it.listener = historyListener }
        } else if (viewType == SearchTabType.HistoryItems.type) {
            val binding: LayoutSearchTabHistoryItemsItemViewBinding =
                LayoutSearchTabHistoryItemsItemViewBinding.inflate(inflater, parent, false)
            HistoryItemsHolder(
                lifecycle,
                { getItem(it) as HistoryItemsEntity },
                binding
            ).also { it.listener = historyListener }
        } else if (viewType == SearchTabType.HotSearchTitle.type) {
            val binding = LayoutSearchTabHotSearchTitleItemViewBinding.inflate(inflater, parent, false)
            HotSearchTitleHolder(
                lifecycle,
                { getItem(it) as HotSearchTitleEntity }, binding
            )
        } else if (viewType == SearchTabType.HotSearchItem.type) {
            val binding = LayoutSearchTabHotSearchItemViewBinding.inflate(inflater, parent, false)
            HotSearchItemHolder(
                lifecycle,
                { getItem(it) as HotSearchItemEntity }, binding
            ).also { it.listener = hotSearchListener }
        } else if (viewType == SearchTabType.CategoryTitle.type) {
            val binding = LayoutSearchTabCategoryTitleItemViewBinding.inflate(inflater, parent, false)
            CategoryTitleHolder(
                lifecycle,
                { getItem(it) as CategoryTitleEntity }, binding
            )
        } else if (viewType == SearchTabType.CategoryItem.type) {
            val binding = LayoutSearchTabCategoryItemViewBinding.inflate(inflater, parent, false)
            CategoryItemHolder(
                lifecycle,
                { getItem(it) as CategoryItemEntity }, binding
            ).also { it.listener = categoryListener }
        } else {
            // Unrecognised view types get the empty default holder instead of failing.
            val binding = LayoutEmptyDefaultItemViewBinding.inflate(inflater, parent, false)
            EmptyDefaultViewHolder(binding)
        }
        // A freshly created holder goes through onDetached before it is first attached.
        if (holder is AbsBaseViewHolder<*>) {
            holder.onDetached()
        }
        return holder
    }

    /**
     * The callbacks map as follows: attach to onAttached, detach to onRecycled, and a real recycle
     * to onReleased.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is AbsBaseViewHolder<*>) {
            holder.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is AbsBaseViewHolder<*>) {
            holder.onRecycled()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is AbsBaseViewHolder<*>) {
            holder.onReleased()
        }
    }

}
