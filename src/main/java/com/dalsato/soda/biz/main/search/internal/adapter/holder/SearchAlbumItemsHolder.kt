/*
 * Binds a group of album results to a horizontal ViewPager2, whose pages come from one
 * SearchAlbumItemsAdapter kept on the pager across rebinds. Each bind sizes the pager and drops
 * the page callback from the previous bind. It then hands the rows to the adapter and, after a
 * post, jumps to the page stored in the entity. A new callback then writes each selected page back
 * into the entity, so the scroll position survives recycling.
 */
package com.dalsato.soda.biz.main.search.internal.adapter.holder

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.dalsato.base.utils.ext.recyclerView
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.res.R
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.biz.main.search.internal.adapter.SearchAlbumItemsAdapter
import com.dalsato.soda.databinding.LayoutSearchAlbumItemsItemViewBinding
import app.util.ResourceUtils
import exposure.AlbumItemListener
import search2.AlbumGroupResultEntity
import callback.AlbumCallback

class SearchAlbumItemsHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> AlbumGroupResultEntity?,
    val binding: LayoutSearchAlbumItemsItemViewBinding
) : AbsBaseViewHolder<AlbumGroupResultEntity>(lifecycle, itemFetcher, binding.root) {

    var itemListener: AlbumItemListener? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    var albumListener: AlbumCallback? = null

    override fun bindItem(itemEntity: AlbumGroupResultEntity) {
        if (itemEntity.items.size > 1) {
            binding.vpAlbum.setHeight(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_228))
        } else {
            binding.vpAlbum.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Without this, a recycled holder would keep a listener that writes page changes into the
        // entity it showed before.
        pageChangeCallback?.let {
            binding.vpAlbum.unregisterOnPageChangeCallback(it)
            pageChangeCallback = null
        }
        // The adapter is built only on the first bind, so itemListener and albumListener must be
        // set before then to reach it.
        val adapter = getAlbumAdapter() ?: run {
            SearchAlbumItemsAdapter().apply {
                exposureListener = itemListener
                clickListener = albumListener
                val tw = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_36)
                binding.vpAlbum.recyclerView.apply {
                    // The 36dp right padding with clipToPadding off lets the next page show at the
                    // edge.
                    setPadding(0, 0, tw, 0)
                    clipToPadding = false
                    itemAnimator = null
                }
                binding.vpAlbum.adapter = this
            }
        }
        adapter.setRows(itemEntity.items)

        // Posted so the jump to the saved page runs after the pager has taken the new rows.
        binding.vpAlbum.post {
            bindPageListener(binding, itemEntity, this)
        }
    }

    private fun getAlbumAdapter() = binding.vpAlbum.adapter as? SearchAlbumItemsAdapter

    private fun bindPageListener(
        binding: LayoutSearchAlbumItemsItemViewBinding,
        itemEntity: AlbumGroupResultEntity,
        holder: SearchAlbumItemsHolder
    ) {
        binding.vpAlbum.setCurrentItem(itemEntity.index, false)
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Remember the selected page so it is restored on the next bind
                holder.getItem()?.index = position
            }
        }
        binding.vpAlbum.registerOnPageChangeCallback(callback)
        pageChangeCallback = callback
    }


}
