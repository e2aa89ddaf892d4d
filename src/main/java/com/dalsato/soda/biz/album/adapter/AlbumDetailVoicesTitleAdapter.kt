/*
 * Shows one header row above an album's chapter list, with a title picked by the album's show
 * type, a chapter count and a sort-mode label. setItem holds the single album entity and tells
 * RecyclerView whether the row was inserted, removed or changed, so the item count is only ever 0
 * or 1. A change that carries the "payload_change_sort_type" payload rebinds just the sort label,
 * and any other bind redraws the whole row. Taps on the playlist area go through a debounced
 * listener to clickListener along with the current entity.
 */
package com.dalsato.soda.biz.album.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import album.AlbumDetailEntity
import sort.AlbumSortType
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutAlbumDetailVoicesTitleViewBinding

class AlbumDetailVoicesTitleAdapter :
    RecyclerView.Adapter<AlbumDetailVoicesTitleAdapter.AlbumDetailVoicesTitleHolder>() {

    private var item: AlbumDetailEntity? = null

    /**
     * Compares the old and new entity to pick the notification, and going from null to null sends
     * none because the count stays 0. The payload is handed to notifyItemChanged so the payload
     * bind below can read it.
     */
    fun setItem(itemEntity: AlbumDetailEntity?, payload: Any? = null) {
        val oldItem = this.item
        this.item = itemEntity

        if (oldItem == null && itemEntity != null) {
            notifyItemInserted(0)
        } else if (oldItem != null && itemEntity == null) {
            notifyItemRemoved(0)
        } else if (oldItem != null && itemEntity != null) {
            notifyItemChanged(0, payload)
        }
    }

    var clickListener: ((AlbumDetailEntity, View) -> Unit)? = null

    override fun getItemCount(): Int {
        // There is at most one row, so the position arguments in the bind methods can only be 0
        // and are not read.
        return if (item != null) 1 else 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AlbumDetailVoicesTitleHolder, position: Int) {
        // Skips binding if the entity was cleared before this bind ran.
        val item = item ?: return
        val binding = holder.binding

        binding.apply {
            // Show type code 3 picks one title string and every other code picks the other.
            if (item.showTypeCode == 3) {
                tvTitle.text = ResourceUtils.getString(R.string.text_album_type_title_qumu)
            } else {
                tvTitle.text = ResourceUtils.getString(R.string.text_album_type_title_danji)
            }
            // A null chapter list shows "(0)".
            tvNumber.text = "(${item.chapterList?.size ?: 0})"
            when (item.sortMode) {
                AlbumSortType.Latest -> tvPlaylist.text =
                    ResourceUtils.getString(R.string.text_playlist_oldest)
                AlbumSortType.Default -> tvPlaylist.text =
                    ResourceUtils.getString(R.string.text_playlist_default)
                AlbumSortType.Oldest -> tvPlaylist.text =
                    ResourceUtils.getString(R.string.text_playlist_latest)
                AlbumSortType.Atmost -> tvPlaylist.text =
                    ResourceUtils.getString(R.string.text_playlist_atmost)
                else -> {}
            }
        }
    }

    override fun onBindViewHolder(
        holder: AlbumDetailVoicesTitleHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked, and an empty list, which RecyclerView passes for a
        // full bind, falls to the else branch.
        when (payloads.getOrNull(0)) {
            "payload_change_sort_type" -> {
                bindSortType(holder, position)
            }
            else -> onBindViewHolder(holder, position)
        }
    }

    fun bindSortType(holder: AlbumDetailVoicesTitleHolder, position: Int) {
        val item = item ?: return
        val binding = holder.binding

        binding.apply {
            when (item.sortMode) {
                AlbumSortType.Latest -> tvPlaylist.text =
                    ResourceUtils.getString(R.string.text_playlist_oldest)
                AlbumSortType.Default -> tvPlaylist.text =
                    ResourceUtils.getString(R.string.text_playlist_default)
                AlbumSortType.Oldest -> tvPlaylist.text =
                    ResourceUtils.getString(R.string.text_playlist_latest)
                AlbumSortType.Atmost -> tvPlaylist.text =
                    ResourceUtils.getString(R.string.text_playlist_atmost)
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlbumDetailVoicesTitleHolder {
        val inflater = parent.viewInflater
        val binding = LayoutAlbumDetailVoicesTitleViewBinding.inflate(
            inflater,
            parent,
            false
        )
        val holder = AlbumDetailVoicesTitleHolder(binding)

        // The listener reads the adapter's item at click time instead of capturing it, so it still
        // sees the latest entity after setItem replaces it. A tap while no item is set does
        // nothing.
        binding.llPlaylist.setOnClickListener(DebouncedClickListener {
            val item = item ?: return@DebouncedClickListener
            clickListener?.invoke(item, it)
        })
        return holder
    }

    class AlbumDetailVoicesTitleHolder(val binding: LayoutAlbumDetailVoicesTitleViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
