/*
 * Shows a RecyclerView list of history entries made of date headers and chapter rows, and computes
 * list changes on a background thread through the async differ config built from the entity diff
 * callback. Each entry's spanSize is also its view type, and the view type picks a date holder, a
 * chapter holder or an empty fallback holder. Holders get their own item through a fetcher lambda
 * over getItem. The adapter passes RecyclerView's attach, detach and recycle callbacks on to the
 * base holder's hooks, so chapter rows follow the audio player only while they are on screen.
 */
package com.dalsato.soda.biz.main.mine.history.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.base.EmptyDefaultViewHolder
import com.dalsato.soda.biz.main.mine.adapter.entity.AbsMineMultiItemEntity
import com.dalsato.soda.biz.main.mine.history.adapter.holder.MineHistoryChapterDateHolder
import com.dalsato.soda.biz.main.mine.history.adapter.holder.MineHistoryChapterItemHolder
import com.dalsato.soda.databinding.ItemHistoryChapterDateLayoutBinding
import com.dalsato.soda.databinding.ItemMineChapterLayoutBinding
import com.dalsato.soda.databinding.LayoutEmptyDefaultItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import app.mine.history.MineHistoryDataItem
import app.mine.history.MineHistoryTimeItem
import historylistener.HistoryChapterListener
import app.mine.adapter.ItemType

class RvMineHistoryChapterAdapter(private val lifecycle: Lifecycle) :
    ListAdapter<AbsMineMultiItemEntity, RecyclerView.ViewHolder>(
        AbsMineMultiItemEntity.diffCallback.createAsyncDifferConfig()
    ){

    var listener: HistoryChapterListener? = null

    override fun getItemViewType(position: Int): Int {
        // A null item gives 0, which falls to the else branch of onCreateViewHolder unless 0
        // equals one of the two ItemType values.
        return getItem(position)?.spanSize ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemHolder = when (viewType) {
            ItemType.HISTORY_CHAPTER_TIME_ITEM.value -> {
                MineHistoryChapterDateHolder(
                    lifecycle,
                    { position -> getItem(position) as MineHistoryTimeItem },
                    ItemHistoryChapterDateLayoutBinding
                        .inflate(parent.viewInflater, parent, false)
                )
            }
            ItemType.HISTORY_CHAPTER_DATA_ITEM.value -> {
                MineHistoryChapterItemHolder(
                    lifecycle,
                    { position -> getItem(position) as MineHistoryDataItem },
                    ItemMineChapterLayoutBinding
                        .inflate(parent.viewInflater, parent, false)
                ).apply {
                    // The listener is copied once, when the holder is built, so a listener set on
                    // the adapter afterwards never reaches holders that already exist.
                    this@apply.listener = this@RvMineHistoryChapterAdapter.listener
                }
            }
            else -> {
                EmptyDefaultViewHolder(
                    LayoutEmptyDefaultItemViewBinding
                        .inflate(parent.viewInflater, parent, false)
                )
            }
        }
        (itemHolder as? AbsBaseViewHolder<*>)?.onDetached()
        return itemHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? AbsBaseViewHolder<*>)?.bindCurrentItem()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as? AbsBaseViewHolder<*>)?.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? AbsBaseViewHolder<*>)?.onRecycled()
    }

    /**
     * RecyclerView回收时调用
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? AbsBaseViewHolder<*>)?.onReleased()
    }
}
