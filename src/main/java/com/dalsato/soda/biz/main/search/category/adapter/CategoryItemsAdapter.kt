/*
 * Binds category album rows for a RecyclerView and diffs submitted lists with
 * CategoryInfoEntity.diffCallback through the config from createAsyncDifferConfig. Each row shows
 * a cover, a title, the author's avatar and name, and one tag with a play count. A click sends the
 * bound item and an exposure event id, read from the row's view tag, to the external listener. The
 * holder keeps the bound entity so exposure code can ask it for an id.
 */
package com.dalsato.soda.biz.main.search.category.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.trimString
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryInfoEntity
import com.dalsato.soda.databinding.LayoutCategoryItemViewBinding
import com.dalsato.soda.databinding.LayoutListTabItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import app.ui.support.CountFormatter
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import exposure.ItemIdProvider
import listener.IOnItemClickListener
import app.util.ResourceUtils

class CategoryItemsAdapter : ListAdapter<CategoryInfoEntity, CategoryItemsAdapter.CategoryItemHolder>(
    CategoryInfoEntity.diffCallback.createAsyncDifferConfig()
) {


    /**
     * This is read when a click happens, not when the holder is created, so it can be set or
     * replaced after the adapter is attached.
     */
    var listener: IOnItemClickListener? = null


    override fun onBindViewHolder(holder: CategoryItemHolder, position: Int) {
        val item = getItem(position)
        // Holders are recycled across positions, so storing the entity here lets provideItemId
        // report the row that is shown now.
        holder.entity = item
        holder.binding.apply {
            cover.loadImageWithOptions(
                item.coverUrl,
                R.drawable.icon_placeholder_shape,
                options = ImageLoadOptions.S,
                cacheStrategy = DiskCacheStrategy.ALL
            )
            title.text = trimString(item.albumName)
            header.loadImageWithOptions(
                item.avatarUrl,
                com.dalsato.res.R.drawable.icon_placeholder,
                options = ImageLoadOptions.Min,
            )
            name.text = item.nickname

            // A recycled row still holds its old tag, so the tags are cleared before a new one is
            // inflated and attached, and each row ends up with one tag.
            tags.removeAllViews()
            LayoutListTabItemViewBinding.inflate(
                tags.viewInflater,
                tags,
                true
            ).apply {
                // A count of zero or less shows text_album_listener2, which has no number. A count
                // of 1200 is passed through CountFormatter.format2 and then into
                // text_album_listener.
                if (item.playQty <= 0) {
                    root.text = ResourceUtils.getString(R.string.text_album_listener2)
                } else {
                    root.text = ResourceUtils.getString(
                        R.string.text_album_listener,
                        CountFormatter.format2(item.playQty)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemHolder {
        val binding = LayoutCategoryItemViewBinding.inflate(parent.viewInflater, parent, false)
        return CategoryItemHolder(binding).apply {
            binding.root.setOnClickListener(DebouncedClickListener {
                val eventId = it.getTag(R.id.key_exposure_event_id) as? String

                // The position is looked up when the click happens, and if getItemAt yields
                // nothing for it, the click is dropped.
                val item = getItemAt(bindingAdapterPosition) ?: return@DebouncedClickListener
                listener?.onItemClick(item, eventId)
            })
        }
    }

    class CategoryItemHolder(val binding: LayoutCategoryItemViewBinding) :
        RecyclerView.ViewHolder(binding.root), ItemIdProvider {
        var entity: CategoryInfoEntity? = null
        override fun provideItemId(): Long? = entity?.id
    }

}
