/*
 * Shows one live-room feed entry as a list row. bind stores the feed detail and fills the title,
 * cover, host name, avatar, play count and a tag-or-PK badge from it. onCreate adds a throttled
 * row click that passes the current live info to clickListener. onRecycle clears the stored
 * detail, so a recycled row's click sends nothing until it is bound again.
 */
package com.dalsato.soda.biz.main.live.adapter.holder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.res.R
import com.dalsato.soda.biz.main.live.models.LiveTabItemInfo
import com.dalsato.soda.databinding.LayoutLiveTabLiveItemViewBinding
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.anim.playSvga

class LiveTabLiveViewHolder(
    owner: LifecycleOwner,
    adapter: RecyclerView.Adapter<*>,
    internal val binding: LayoutLiveTabLiveItemViewBinding
) : AbsBaseViewHolder(
    owner, adapter,
    binding.root
) {

    private var feedDetail: FeedListResult.FeedDetail? = null
    /**
     * This is recomputed on each read, so clicks always use the most recent bind; video live info
     * wins when both are present.
     */
    private val feedLiveInfo: FeedListResult.FeedLiveInfo? get() = feedDetail?.videoLive ?: feedDetail?.voiceLive
    var clickListener: ((FeedListResult.FeedLiveInfo) -> Unit)? = null
    override fun bind(data: LiveTabItemInfo) {
        super.bind(data)
        feedDetail = data.feedDetail
        binding.tvTitle.text = feedLiveInfo?.liveInfo?.roomTitle
        binding.ivCover.loadImageWithOptions(feedLiveInfo?.liveInfo?.coverImg?.url, R.drawable.icon_placeholder, ImageLoadOptions.L)
        binding.tvName.text = feedLiveInfo?.userInfo?.nickName
        binding.rivHeader.loadImageWithOptions(feedLiveInfo?.userInfo?.avatarUrl, R.drawable.icon_placeholder, ImageLoadOptions.Min)
        binding.svgaImage.playSvga("live_white.svga")
        binding.tvNumber.text = feedDetail?.getPlayCountExt()
        val isPk = feedLiveInfo?.liveInfo?.roomPk == true
        // PK rooms show only the PK badge and return early, so the tag logic below is skipped.
        if (isPk) {
            binding.stvTag.visibility = View.GONE
            binding.sllPk.visibility = View.VISIBLE
            return
        }
        // Hide the PK badge, which a reused view may still show from an earlier PK bind.
        binding.sllPk.visibility = View.GONE
        val tagText = feedLiveInfo?.liveInfo?.tags?.firstOrNull()
        // A missing, empty or blank first tag hides the tag view entirely.
        if (tagText.isNullOrBlank()) {
            binding.stvTag.visibility = View.GONE
        } else {
            binding.stvTag.visibility = View.VISIBLE
            binding.stvTag.text = tagText
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding.root.setThrottledClickListener {
            feedLiveInfo?.let {
                clickListener?.invoke(it)
            }
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        feedDetail = null
    }

}
