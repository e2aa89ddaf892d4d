/*
 * Shows a vertical block with a show-all row and a horizontal list of live rooms, each drawn from
 * a feed entry's video or voice live info. setLiveItems replaces the adapter's list and redraws
 * it. Clicks on the show-all row and on items go to onHotPlayClickListener, which is read at click
 * time and so can be set after construction.
 */
package com.dalsato.soda.biz.main.find.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.playSvga
import app.anim.startOrStop
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.soda.databinding.LayoutHotPlayItemViewBinding
import com.dalsato.soda.databinding.LayoutHotPlayViewBinding

class HotPlayView : LinearLayout {
    var onHotPlayClickListener: OnHotPlayClickListener? = null

    private val binding: LayoutHotPlayViewBinding =
        LayoutHotPlayViewBinding.inflate(viewInflater, this)

    /**
     * Built on first access, which is the adapter assignment in the constructor; the lambda looks
     * up onHotPlayClickListener on each click rather than capturing its value.
     */
    private val hotPlayAdapter: HotPlayAdapter by lazy {
        HotPlayAdapter().apply {
            itemClickListener = { position, item ->
                onHotPlayClickListener?.onItemClick(position, item)
            }
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    ) {
        this.orientation = VERTICAL
        // Only onClick is called here; item clicks reach onItemClick through the adapter instead.
        binding.llShowAll.setOnClickListener(
            DebouncedClickListener {
                onHotPlayClickListener?.onClick()
            }
        )
        binding.rcvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // No item animator is set, so updates from setItems are applied without item animations.
        binding.rcvList.itemAnimator = null
        binding.rcvList.adapter = hotPlayAdapter
    }

    fun setLiveItems(homeWrapList: List<FeedListResult.FeedDetail>?) {
        hotPlayAdapter.setItems(homeWrapList)
    }

    class HotPlayAdapter : RecyclerView.Adapter<HotPlayViewHolder>() {

        /**
         * setItems copies entries into this list, so later changes to the caller's list do not
         * reach the adapter until setItems is called again.
         */
        private val items = mutableListOf<FeedListResult.FeedDetail>()

        var itemClickListener: ((Int, FeedListResult.FeedDetail) -> Unit)? = null

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(list: List<FeedListResult.FeedDetail>?) {
            // Cleared first, so a null list empties the row rather than leaving the old items
            // shown.
            items.clear()
            if (list != null) {
                items.addAll(list)
            }
            // Full rebind instead of a diff, so every visible holder is rebound even when only one
            // entry changed.
            notifyDataSetChanged()
        }

        fun getItem(i: Int): FeedListResult.FeedDetail? {
            return items.getOrNull(i)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotPlayViewHolder {
            val binding = LayoutHotPlayItemViewBinding.inflate(parent.viewInflater, parent, false)
            val holder = HotPlayViewHolder(binding)
            binding.root.setOnClickListener(
                DebouncedClickListener {

                    // Read at click time so it follows moves; an unbound holder gives NO_POSITION
                    // (-1), getOrNull(-1) returns null and the click is ignored.
                    val i = holder.bindingAdapterPosition
                    val item = getItem(i)
                    if (item != null) {
                        itemClickListener?.invoke(i, item)
                    }

                }
            )
            return holder
        }

        override fun onBindViewHolder(holder: HotPlayViewHolder, position: Int) {
            val item = getItem(position)
            if (item != null) {
                // Video live wins when both are present; if both are null, the cover load gets a
                // null URL, the title is cleared and the PK badge is hidden.
                val live = item.videoLive ?: item.voiceLive
                holder.binding.ivCover.loadImage(
                    live?.liveInfo?.coverImg?.url,
                    com.dalsato.res.R.drawable.icon_placeholder,
                    ImageLoadOptions.L
                )
                holder.binding.tvTitle.text = live?.liveInfo?.roomTitle
                // A null roomPk counts as false, so the badge shows only for an explicit true.
                holder.binding.sllPk.visibility = if (live?.liveInfo?.roomPk == true) View.VISIBLE else View.GONE
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onViewAttachedToWindow(holder: HotPlayViewHolder) {
            super.onViewAttachedToWindow(holder)
            holder.binding.svgaLive.playSvga(
                url = "live_circle.svga"
            )
        }

        override fun onViewDetachedFromWindow(holder: HotPlayViewHolder) {
            super.onViewDetachedFromWindow(holder)
            // Counterpart of the playSvga call on attach, run each time a holder leaves the
            // window.
            holder.binding.svgaLive.startOrStop(true)
        }
    }

    class HotPlayViewHolder(
        val binding: LayoutHotPlayItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root)

    interface OnHotPlayClickListener {
        /**
         * Both methods have empty defaults, so an implementer overrides only the callbacks it
         * needs.
         */
        fun onClick() {}
        fun onItemClick(position: Int, item: FeedListResult.FeedDetail) {}
    }
}
