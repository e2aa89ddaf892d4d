/*
 * Renders rows of albums, where each adapter position is a container filled with one inflated
 * album view per entity. setRows replaces all rows and refreshes the whole list. Each bind clears
 * the container and rebuilds its children, tagging every child with its entity.
 * onViewAttachedToWindow reads those tags to report exposure for each child. Click handlers
 * capture their entity directly, so no position lookup is needed.
 */
package com.dalsato.soda.biz.main.search.internal.adapter

import android.annotation.SuppressLint
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.trimString
import com.dalsato.res.R
import com.dalsato.soda.biz.main.search.internal.viewmodel.AlbumInfoEntity
import com.dalsato.soda.databinding.LayoutSearchAlbumItemViewBinding
import com.dalsato.soda.databinding.LayoutSearchAlbumItemsViewBinding
import exposure.AlbumItemListener
import callback.AlbumCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.view.ViewGroup

/**
 * Suppressed because setRows always refreshes the whole list with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
internal class SearchAlbumItemsAdapter : RecyclerView.Adapter<SearchAlbumItemsAdapter.SearchAlbumItemsHolder>() {

    var exposureListener: AlbumItemListener? = null
    var clickListener: AlbumCallback? = null

    /**
     * The adapter owns this outer list. getRow returns null for positions outside it instead of
     * throwing.
     */
    private val rows = mutableListOf<List<AlbumInfoEntity>>()
    fun getRow(position: Int): List<AlbumInfoEntity>? {
        if (position in rows.indices) {
            return rows[position]
        }
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SearchAlbumItemsHolder, position: Int) {
        // A position with no row returns before anything else, including the clearing step below.
        val row = this.getRow(position) ?: return
        val binding = holder.binding
        // Recycled containers still hold the previous row's views, so they are cleared before the
        // new ones are added.
        binding.root.removeAllViews()

        val inflater = binding.root.viewInflater
        val padding = ResourceUtils.getDimensionPixelSize(R.dimen.dp_16)

        for (entity in row) {
            val itemBinding = LayoutSearchAlbumItemViewBinding.inflate(inflater, binding.root, false)
            // This tag is how onViewAttachedToWindow maps a child view back to its entity id.
            itemBinding.root.setTag(com.dalsato.soda.R.id.key_item_entity, entity)

            // 布局调整
            itemBinding.root.setPadding(padding, 0, 0, 0)
            // The closure captures this entity, so a click always reports the album the view was
            // built for.
            itemBinding.root.setOnClickListener(DebouncedClickListener(onClickAction = {
                val eventId = itemBinding.root.getTag(com.dalsato.soda.R.id.key_exposure_event_id) as? String
                clickListener?.onItemClick(entity, eventId)
            }))

            // 数据渲染
            itemBinding.ivCover.loadImage(
                url = entity.coverUrl,
                placeholder = com.dalsato.soda.R.drawable.icon_placeholder_shape,
                options = ImageLoadOptions.S,
                cacheStrategy = DiskCacheStrategy.ALL
            )
            itemBinding.tvTitle.text = trimString(entity.albumName)
            itemBinding.tvTitle.isGone = trimString(entity.albumName).isEmpty()
            itemBinding.tvDesc.text = trimString(entity.remark)
            itemBinding.tvDesc.isGone = trimString(entity.remark).isEmpty()

            // 内容调整
            if (itemBinding.tvTitle.isVisible && itemBinding.tvDesc.isVisible) {
                // Same rule as the single-item list: both shown gives one line each, and a lone
                // visible field gets up to two lines.
                itemBinding.tvTitle.isSingleLine = true
                itemBinding.tvDesc.isSingleLine = true
            } else if (itemBinding.tvTitle.isVisible && !itemBinding.tvDesc.isVisible) {
                itemBinding.tvTitle.isSingleLine = false
                itemBinding.tvTitle.maxLines = 2
            } else if (!itemBinding.tvTitle.isVisible && itemBinding.tvDesc.isVisible) {
                itemBinding.tvDesc.isSingleLine = false
                itemBinding.tvDesc.maxLines = 2
            }

            // Children are appended in row order, so the container's order matches the row list.
            binding.root.addView(itemBinding.root)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAlbumItemsHolder {
        val inflater = parent.viewInflater
        val binding = LayoutSearchAlbumItemsViewBinding.inflate(inflater, parent, false)
        return SearchAlbumItemsHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: SearchAlbumItemsHolder) {
        val binding = holder.binding

        // 曝光监听
        for (view in binding.root.children) {
            // Children without an entity tag are skipped. Every view added by bind carries one.
            val entity = view.getTag(com.dalsato.soda.R.id.key_item_entity) as? AlbumInfoEntity
            entity ?: continue
            // This fires for every tagged child on each attach, so a row scrolled back into view
            // reports its albums again.
            exposureListener?.onExposure(view, entity.id)
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    /**
     * The outer list is copied into rows, but the inner row lists are held by reference.
     */
    fun setRows(items: List<List<AlbumInfoEntity>>) {
        rows.clear()
        rows.addAll(items)

        // There is no diffing, so every visible row rebinds and inflates its children again.
        notifyDataSetChanged()
    }

    internal class SearchAlbumItemsHolder(val binding: LayoutSearchAlbumItemsViewBinding): RecyclerView.ViewHolder(binding.root)
}
