/*
 * Feeds the live tab's entries into a RecyclerView, using a banner holder for Banners items and a
 * live-room holder for every other item type. RecyclerView's create, attach, detach and recycle
 * callbacks are passed on to the matching AbsBaseViewHolder hooks, so each holder can set up and
 * release its own resources. setItems replaces the whole list and redraws it. getBannerListHeight
 * relies on the RecyclerView captured when the adapter is attached.
 */
package com.dalsato.soda.biz.main.live.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.res.R
import com.dalsato.soda.biz.main.live.adapter.holder.AbsBaseViewHolder
import com.dalsato.soda.biz.main.live.adapter.holder.LiveTabBannersViewHolder
import com.dalsato.soda.biz.main.live.adapter.holder.LiveTabLiveViewHolder
import com.dalsato.soda.biz.main.live.models.LiveTabItemInfo
import com.dalsato.soda.databinding.LayoutLiveTabBannersItemViewBinding
import com.dalsato.soda.databinding.LayoutLiveTabLiveItemViewBinding
import app.ext.addAllNonNull
import livetab.LiveTabItemType
import app.util.ResourceUtils

@SuppressLint("NotifyDataSetChanged")
class LiveTabListAdapter(
    private val owner: LifecycleOwner,
) : RecyclerView.Adapter<AbsBaseViewHolder>() {

    /**
     * Backing list for every position; setItems replaces it as a whole.
     */
    private val items = mutableListOf<LiveTabItemInfo>()

    /**
     * Set in onAttachedToRecyclerView and null until then, so getBannerListHeight returns -1
     * before attachment.
     */
    private var recyclerView: RecyclerView? = null

    var onLiveClick: ((tiveTabItemInfo: FeedListResult.FeedLiveInfo) -> Unit)? = null

    /**
     * Returns -1 if the list is not attached, not laid out, or holds no Banners item; otherwise
     * returns the list height minus the dp_100 dimension. For example, an 1800 px list with dp_100
     * resolving to 300 px gives 1500.
     */
    fun getBannerListHeight(): Int {
        val rv = recyclerView
        if (rv == null || !rv.isLaidOut) {
            return -1
        }
        items.find { it.itemType == LiveTabItemType.Banners } ?: return -1
        return rv.height - ResourceUtils.getDimensionPixelSize2(R.dimen.dp_100)
    }


    /**
     * Out-of-range positions return null instead of throwing.
     */
    fun getItem(position: Int): LiveTabItemInfo? {
        return items.getOrNull(position)
    }

    override fun onBindViewHolder(holder: AbsBaseViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsBaseViewHolder {
        // Only the Banners view type gets the banner layout; any other value falls back to the
        // live-room holder.
        val holder = when (viewType) {
            LiveTabItemType.Banners.viewType -> LayoutLiveTabBannersItemViewBinding.inflate(
                parent.viewInflater,
                parent,
                false
            ).let { binding ->
                LiveTabBannersViewHolder(owner, this, binding)
            }

            else -> LayoutLiveTabLiveItemViewBinding.inflate(
                parent.viewInflater,
                parent,
                false
            ).let { binding ->
                LiveTabLiveViewHolder(owner, this, binding).also {
                    // A holder receives the onLiveClick value current at its creation; it does not
                    // pick up a later reassignment.
                    it.clickListener = onLiveClick
                }

            }
        }
        // Runs once per holder, before its first bind; the banner holder registers its lifecycle
        // observer here.
        holder.onCreate()
        return holder
    }

    override fun onViewAttachedToWindow(holder: AbsBaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: AbsBaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Unlike getItem, this indexes directly, so position must be inside items.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType.viewType

    override fun onViewRecycled(holder: AbsBaseViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycle()
    }

    /**
     * Clears first and then appends, and notifies a full data-set change that rebinds every
     * visible holder.
     */
    fun setItems(items: List<LiveTabItemInfo>?) {
        this.items.clear()
        this.items.addAllNonNull(items)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
