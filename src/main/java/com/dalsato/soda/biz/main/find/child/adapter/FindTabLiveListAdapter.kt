/*
 * Displays live-room feed entries in a RecyclerView. Each row shows title, cover, host avatar and
 * name, play count, tags and a PK marker, all read from the entry's video live data or, when that
 * is null, its voice live data. setFeedDetails replaces the whole list and redraws every row. The
 * click handler, set once per holder, looks up the entry at click time and passes it to the
 * registered callback. An animation starts when a row attaches to the window, and startOrStop is
 * called when it detaches.
 */
package com.dalsato.soda.biz.main.find.child.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.res.R
import com.dalsato.soda.databinding.LayoutLiveItemViewBinding
import com.dalsato.soda.databinding.LayoutLiveTagItemViewBinding
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.anim.playSvga
import app.anim.startOrStop

class FindTabLiveListAdapter : RecyclerView.Adapter<FindTabLiveListAdapter.LiveViewHolder>() {

    /**
     * setFeedDetails copies entries in with addAll, so later changes to the caller's list do not
     * change the rows until the next call.
     */
    private val feedDetails: MutableList<FeedListResult.FeedDetail> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setFeedDetails(value: List<FeedListResult.FeedDetail>?) {
        feedDetails.clear()
        if (null != value) {
            feedDetails.addAll(value)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = feedDetails.size

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): LiveViewHolder {
        val binding = LayoutLiveItemViewBinding.inflate(parent.viewInflater, parent, false)
        val holder = LiveViewHolder(binding)
        // The position is read when the click happens, not when the holder is created, so it
        // follows rebinding. getOrNull drops clicks whose position is NO_POSITION (-1) or past the
        // end of the list.
        binding.root.setOnClickListener(DebouncedClickListener(onClickAction = {
            val position = holder.bindingAdapterPosition
            feedDetails.getOrNull(position)?.let {
                onItemClickListener?.invoke(position, it)
            }
        }))
        return holder
    }

    override fun onBindViewHolder(holder: LiveViewHolder, position: Int) {
        val item = feedDetails[position]
        // Video data wins when both are present. When both are null, the title and name become
        // null and both image loads get a null url.
        val videoLive = item.videoLive ?: item.voiceLive

        holder.binding.apply {
            tvTitle.text = videoLive?.liveInfo?.roomTitle
            ivCover.loadImage(
                url = videoLive?.liveInfo?.coverImg?.url,
                options = ImageLoadOptions.L,
                placeholder = R.drawable.icon_placeholder
            )
            rivHeader.loadImage(
                url = videoLive?.userInfo?.avatarUrl,
                options = ImageLoadOptions.Min,
                placeholder = R.drawable.icon_placeholder
            )
            tvName.text = videoLive?.userInfo?.nickName

            tvNumber.text = item.getPlayCountExt()

            // Holders are recycled, so the previous item's tags must be removed first. Otherwise
            // the tags of every item bound to this row would pile up.
            llTags.removeAllViews()
            videoLive?.liveInfo?.tags?.forEach {
                LayoutLiveTagItemViewBinding.inflate(
                    llTags.viewInflater,
                    llTags,
                    true
                ).root.text = it
            }

            // Comparing with true makes a null PK flag hide the marker.
            sllPk.isVisible = videoLive?.liveInfo?.roomPk == true
        }
    }

    override fun onViewAttachedToWindow(holder: LiveViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Playback starts on every attach, including rows that come back on screen after being
        // recycled.
        holder.binding.svgaLive.playSvga(
            "live_black.svga"
        )
    }

    override fun onViewDetachedFromWindow(holder: LiveViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.binding.svgaLive.startOrStop(true)
    }

    class LiveViewHolder(val binding: LayoutLiveItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The setter is private, so only setOnItemClickListener changes it. A null value makes clicks
     * do nothing.
     */
    var onItemClickListener: ((position: Int, item: FeedListResult.FeedDetail) -> Unit)? = null
        private set

    fun setOnItemClickListener(value: ((position: Int, item: FeedListResult.FeedDetail) -> Unit)?) {
        this.onItemClickListener = value
    }

}
