/*
 * Shows the user's subscribed albums as a RecyclerView list of cover image and title. Updates are
 * diffed through an async differ config built from the entity's DIFF_CALLBACK. onCreateViewHolder
 * inflates the row and attaches a debounced click handler once per holder. onBindViewHolder fills
 * the row and stores the bound entity on the holder, which exposes its albumId through
 * ItemIdProvider. Clicks go to the optional listener along with an exposure event id read from the
 * row's view tag.
 */
package com.dalsato.soda.biz.main.mine.subscript.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.SubscriptAlbumActionListener
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.mine.subscript.model.MineSubscriptAlbumInfoEntity
import com.dalsato.soda.databinding.ItemMineSubscriptAlbumBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import exposure.ItemIdProvider

class RvMineSubscriptAlbumAdapter :
    ListAdapter<MineSubscriptAlbumInfoEntity, RvMineSubscriptAlbumAdapter.SubscriptAlbumItemHolder>(
        MineSubscriptAlbumInfoEntity.DIFF_CALLBACK.createAsyncDifferConfig()
    ) {
    var listener: SubscriptAlbumActionListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SubscriptAlbumItemHolder, position: Int) {
        val item = getItem(position)
        // Stored here so that provideItemId reports the album now shown, not one from an earlier
        // bind of this reused holder.
        holder.item = item
        val itemHolder = holder.binding
        itemHolder.imgAlbumCover.loadImage(
            item.coverUrl,
            R.drawable.icon_placeholder_shape,
            ImageLoadOptions.M,
            cacheStrategy = DiskCacheStrategy.ALL,
        )
        itemHolder.tvAlbumTitle.setTextIfChanged(item.albumName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptAlbumItemHolder {
        val itemBinding = ItemMineSubscriptAlbumBinding.inflate(parent.viewInflater, parent, false)
        return SubscriptAlbumItemHolder(itemBinding)
            .apply {
                itemBinding.root.setOnClickListener(DebouncedClickListener(onClickAction = {
                    val exposureEventId = itemBinding.root.getTag(R.id.key_exposure_event_id) as? String
                    val item = getItemAt(bindingAdapterPosition)
                    if (item != null) {
                        listener?.onItemClick(item, exposureEventId)
                    }
                }))
            }
    }

    class SubscriptAlbumItemHolder(
        val binding: ItemMineSubscriptAlbumBinding
    ) : RecyclerView.ViewHolder(binding.root), ItemIdProvider {
        var item: MineSubscriptAlbumInfoEntity? = null
        override fun provideItemId(): Long? {
            return item?.albumId
        }

    }
}
