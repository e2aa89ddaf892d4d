/*
 * Binds the header row above album results: a title, a subtitle shown inside a more button, and a
 * divider that separates it from rows above.
 */
package com.dalsato.soda.biz.main.search.internal.adapter.holder

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.LayoutSearchAlbumTitleItemViewBinding
import search2.AlbumTitleResultEntity
import callback.AlbumCallback

class SearchAlbumTitleHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> AlbumTitleResultEntity?,
    val binding: LayoutSearchAlbumTitleItemViewBinding
) : AbsBaseViewHolder<AlbumTitleResultEntity>(lifecycle, itemFetcher, binding.root) {

    var albumListener: AlbumCallback? = null

    override fun onDetached() {
        // Looks up the current entity when clicked and drops the click when there is none.
        binding.llMoreButton.setOnClickListener(DebouncedClickListener {
            getItem()?.let {
                albumListener?.onMoreClick(it)
            }
        })
    }

    override fun bindItem(itemEntity: AlbumTitleResultEntity) {
        binding.divider.isVisible = isNotFirstPosition()
        binding.tvTitle.text = itemEntity.name
        binding.tvMore.text = itemEntity.subtitle
        // Invisible rather than gone, so the row keeps the same layout when there is no subtitle.
        binding.llMoreButton.isInvisible = itemEntity.subtitle.isNullOrEmpty()
    }

    private fun isNotFirstPosition(): Boolean {
        val currentPosition = bindingAdapterPosition
        // An unbound holder (NO_POSITION) is treated like the first row, so no divider is shown.
        return if (currentPosition == RecyclerView.NO_POSITION) {
            false
        } else currentPosition != 0
    }

}
