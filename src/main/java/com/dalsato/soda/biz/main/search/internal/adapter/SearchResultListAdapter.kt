/*
 * Drives the mixed search result list of album title, album group, voice title and voice item
 * rows. Any other kind falls back to an empty placeholder row. Each position's view type is its
 * entity's itemKind. onCreateViewHolder maps that kind back to a holder, which is given a lambda
 * that reads and casts the item at a position. Holders that extend AbsBaseViewHolder bind
 * themselves. They also hear of attach, detach and recycle events through the overrides below, and
 * each receives the lifecycle passed in.
 */
package com.dalsato.soda.biz.main.search.internal.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.base.EmptyDefaultViewHolder
import com.dalsato.soda.biz.main.search.internal.adapter.entity.AbsSearchResultEntity
import com.dalsato.soda.biz.main.search.internal.adapter.holder.SearchAlbumItemsHolder
import com.dalsato.soda.biz.main.search.internal.adapter.holder.SearchAlbumTitleHolder
import com.dalsato.soda.biz.main.search.internal.adapter.holder.SearchVoiceItemHolder
import com.dalsato.soda.biz.main.search.internal.adapter.holder.SearchVoiceTitleHolder
import com.dalsato.soda.databinding.LayoutEmptyDefaultItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchAlbumItemsItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchAlbumTitleItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchVoiceItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchVoiceTitleItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import exposure.AlbumItemListener
import search2.AlbumGroupResultEntity
import search2.AlbumTitleResultEntity
import search2.SearchResultType
import search2.VoiceItemResultEntity
import search2.VoiceTitleResultEntity
import callback.AlbumCallback
import callback.SearchVoiceListener

class SearchResultListAdapter(
    private val lifecycle: Lifecycle,
    private val searchAlbumExposureHelper: AlbumItemListener,
) : ListAdapter<AbsSearchResultEntity, RecyclerView.ViewHolder>(
    AbsSearchResultEntity.diffCallback.createAsyncDifferConfig()
) {
    /**
     * These are copied into holders only at creation, so setting them later does not reach holders
     * that already exist.
     */
    var albumCallback: AlbumCallback? = null
    var voiceCallback: SearchVoiceListener? = null

    override fun getItemViewType(position: Int): Int {
        // If getItem yields null the view type is 0. onCreateViewHolder builds a typed holder for
        // 0 only if 0 matches a SearchResultType kind; otherwise it builds the empty default row.
        return getItem(position)?.itemKind ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AbsBaseViewHolder<*>) {
            // The position argument is not used here; the holder fetches its own item through the
            // lambda it was built with.
            holder.bindCurrentItem()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.viewInflater
        val searchNormalHolder = if (viewType == SearchResultType.AlbumTitle.itemKind) {
            val binding = LayoutSearchAlbumTitleItemViewBinding.inflate(inflater, parent, false)
            // RecyclerView reuses a holder only for rows of the same view type, so this cast holds
            // as long as every entity with this itemKind is an AlbumTitleResultEntity.
            SearchAlbumTitleHolder(lifecycle, { position: Int ->
                getItem(position) as AlbumTitleResultEntity
            }, binding).also {
                it.albumListener = albumCallback
            }

        } else if (viewType == SearchResultType.AlbumItems.itemKind) {
            val binding = LayoutSearchAlbumItemsItemViewBinding.inflate(inflater, parent, false)
            SearchAlbumItemsHolder(lifecycle, { position: Int ->
                getItem(position) as AlbumGroupResultEntity
            }, binding).also {
                it.itemListener = searchAlbumExposureHelper
                it.albumListener = albumCallback
            }

        } else if (viewType == SearchResultType.VoiceTitle.itemKind) {
            val binding = LayoutSearchVoiceTitleItemViewBinding.inflate(inflater, parent, false)
            // Voice title rows take no listener; only album and voice item holders are wired to
            // callbacks.
            SearchVoiceTitleHolder(lifecycle,{ position: Int ->
                getItem(position) as VoiceTitleResultEntity
            }, binding)

        } else if (viewType == SearchResultType.VoiceItem.itemKind) {
            val binding = LayoutSearchVoiceItemViewBinding.inflate(inflater, parent, false)
            SearchVoiceItemHolder(lifecycle, { position: Int ->
                getItem(position) as VoiceItemResultEntity
            }, binding).also {
                it.voiceListener = voiceCallback
            }

        } else {
            val binding = LayoutEmptyDefaultItemViewBinding.inflate(inflater, parent, false)
            EmptyDefaultViewHolder(binding)
        }
        // Every new base holder goes through onDetached before first use, so its first event after
        // that is onAttached from onViewAttachedToWindow.
        if (searchNormalHolder is AbsBaseViewHolder<*>) {
            searchNormalHolder.onDetached()
        }
        return searchNormalHolder
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is AbsBaseViewHolder<*>) {
            holder.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is AbsBaseViewHolder<*>) {
            // Leaving the window maps to onRecycled, while actual recycling below maps to
            // onReleased. A holder can detach and reattach several times before it is released.
            holder.onRecycled()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is AbsBaseViewHolder<*>) {
            holder.onReleased()
        }
    }
}
