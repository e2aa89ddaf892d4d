/*
 * Shows album entities as a ListAdapter, diffed asynchronously with a config built from
 * AlbumInfoEntity's diff callback. Each bind loads the cover, shows the trimmed name and remark,
 * and hides whichever is empty. Line limits are then adjusted to the fields that remain visible.
 * Clicks are wired once per holder and resolve the item at click time. The holder records its
 * bound entity so exposure code can ask it for the item id.
 */
package com.dalsato.soda.biz.main.search.internal.adapter

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.trimString
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.search.internal.viewmodel.AlbumInfoEntity
import com.dalsato.soda.databinding.LayoutSearchAlbumItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import exposure.ItemIdProvider
import callback.AlbumCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal class SearchAlbumDetailItemsAdapter : ListAdapter<AlbumInfoEntity, SearchAlbumDetailItemsAdapter.SearchAlbumItemHolder>(AlbumInfoEntity.getDiffCallback().createAsyncDifferConfig()) {

    /**
     * Clicks are silently dropped while this is null.
     */
    var clickListener: AlbumCallback? = null

    override fun onBindViewHolder(holder: SearchAlbumItemHolder, position: Int) {
        val item = getItem(position)
        // Stored so provideItemId reports the id of the item currently bound, not one from an
        // earlier bind.
        holder.entity = item

        val binding = holder.binding
        binding.ivCover.loadImage(
            url = item.coverUrl,
            placeholder = R.drawable.icon_placeholder_shape,
            options = ImageLoadOptions.S,
            cacheStrategy = DiskCacheStrategy.ALL
        )
        binding.tvTitle.text = trimString(item.albumName)
        // An empty or blank-after-trim name hides the title instead of leaving an empty line.
        binding.tvTitle.isGone = trimString(item.albumName).isEmpty()
        binding.tvDesc.text = trimString(item.remark)
        binding.tvDesc.isGone = trimString(item.remark).isEmpty()

        // 内容调整
        if (binding.tvTitle.isVisible && binding.tvDesc.isVisible) {
            // With both fields shown, each gets one line. With only one shown, that one may use
            // two lines. With neither shown, nothing changes, and a hidden view keeps its earlier
            // line settings.
            binding.tvTitle.isSingleLine = true
            binding.tvDesc.isSingleLine = true
        } else if (binding.tvTitle.isVisible && !binding.tvDesc.isVisible) {
            binding.tvTitle.isSingleLine = false
            binding.tvTitle.maxLines = 2
        } else if (!binding.tvTitle.isVisible && binding.tvDesc.isVisible) {
            binding.tvDesc.isSingleLine = false
            binding.tvDesc.maxLines = 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAlbumItemHolder {
        val inflater = parent.viewInflater
        val binding = LayoutSearchAlbumItemViewBinding.inflate(inflater, parent, false)

        // The 16dp horizontal padding does not depend on data, so it is applied once at creation
        // rather than on every bind.
        val padding = ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_16)
        binding.root.setPadding(padding, 0, padding, 0)

        val holder = SearchAlbumItemHolder(binding)
        // The listener lives as long as the holder, so it looks the item up through
        // bindingAdapterPosition when tapped. A null lookup skips the callback. The exposure event
        // id tag is read at click time; if it is absent or not a String, it is passed as null.
        binding.root.setOnClickListener(DebouncedClickListener(onClickAction = {
            val eventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
            getItemAt(holder.bindingAdapterPosition)?.let {
                clickListener?.onItemClick(it, eventId)
            }
        }))
        return holder
    }


    internal class SearchAlbumItemHolder(val binding: LayoutSearchAlbumItemViewBinding): RecyclerView.ViewHolder(binding.root), ItemIdProvider {

        var entity: AlbumInfoEntity? = null

        /**
         * Returns null until the holder has been bound at least once.
         */
        override fun provideItemId(): Long? {
            return entity?.id
        }
    }
}
