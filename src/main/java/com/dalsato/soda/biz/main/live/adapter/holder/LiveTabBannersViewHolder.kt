/*
 * Shows the tab's banner carousel: a looping image pager with a row of dot indicators, where
 * tapping a banner opens its url and title in H5Activity. bind converts the item's banners into
 * image items, rebuilds the dots when their count changes and resets the pager. As a lifecycle
 * observer of owner, it starts auto-scroll on resume and stops it on pause. It registers on create
 * and on every bind, and unregisters on recycle or when the owner is destroyed.
 */
package com.dalsato.soda.biz.main.live.adapter.holder

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerItem
import com.dalsato.base.ui.banner.BannerAdapter
import com.dalsato.base.utils.ext.setWidth
import com.dalsato.res.R
import com.dalsato.soda.biz.main.live.models.LiveTabItemInfo
import com.dalsato.soda.databinding.LayoutLiveTabBannersItemViewBinding
import com.dalsato.soda.utils.setFullSpan2
import com.dalsato.web.H5Activity
import app.ext.ImageLoadOptions as ImageSize
import app.ext.loadImageWithOptions as loadImage
import app.live2.BannerItem as BannerInfo
import app.util.ResourceUtils

class LiveTabBannersViewHolder(
    owner: LifecycleOwner,
    adapter: RecyclerView.Adapter<*>,
    val binding: LayoutLiveTabBannersItemViewBinding,
) : AbsBaseViewHolder(owner, adapter, binding.root),
    LifecycleEventObserver {


    /**
     * Used only for click lookups; after recycling it is null, so clicks find nothing and do
     * nothing.
     */
    private var banners: List<BannerInfo>? = null

    /**
     * While auto-scroll runs, pages advance every 3000 ms; images are center-cropped with a dp_4
     * radius and show a placeholder shape while loading.
     */
    private val bannerAdapter = BannerAdapter<ImageItem>(
        viewPager = binding.viewPager,
        loopInterval = 3000L,
        imageRadius = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_4),
        bindImage = { imageView, item ->
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.loadImage(
                item.imageUrl,
                com.dalsato.soda.R.drawable.icon_placeholder_shape,
                ImageSize.XXL,
                centerCrop = true
            )
        }
    ).apply {
        // The position is looked up in banners, not in the pager's items. This works because bind
        // builds the pager list from banners in the same order.
        onItemClick = { position, item ->
            banners?.getOrNull(position)?.let {
                Intent(context, H5Activity::class.java).apply {
                    putExtra("url", it.url)
                    putExtra("title", it.title)
                    context.startActivity(this)
                }
            }
        }
        // Keeps the widened dot in step with the visible page.
        onItemSelected = { position, item ->
            selectIndicator(position)
        }
    }


    override fun bind(item: LiveTabItemInfo) {
        super.bind(item)
        val banners = item.banners
        this.banners = banners

        // The pager adapter is attached only on the first bind; later binds reuse it and replace
        // its items.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = bannerAdapter
            binding.viewPager.offscreenPageLimit = 1
        }

        val bannerList = mutableListOf<ImageItem>()
        banners?.forEach {
            bannerList.add(ImageItem(it.imageUrl))
        }
        // The dot count comes from the converted list, so null banners produce zero dots.
        buildIndicators(bannerList.size)
        bannerAdapter.setItems(bannerList)
        bannerAdapter.resetToMiddle()
        // Registers again after recycling removed the observer; adding an observer twice has no effect.
        owner.lifecycle.addObserver(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Registered on creation and again on each bind, so auto-scroll starts on the owner's
        // resume and stops on its pause.
        owner.lifecycle.addObserver(this)
    }

    override fun onAttach() {
        super.onAttach()
        setFullSpan2()
    }

    override fun onRecycle() {
        super.onRecycle()
        // Stops resume and pause events from reaching a holder that no longer shows content; the
        // next bind registers it again.
        owner.lifecycle.removeObserver(this)
        banners = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> bannerAdapter.startAutoScroll()
            Lifecycle.Event.ON_PAUSE -> bannerAdapter.stopAutoScroll()
            // Unregisters so the destroyed owner's lifecycle stops referencing this holder.
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> Unit
        }
    }

    private data class ImageItem(
        val image: String
    ) : BannerItem {
        override fun getImageUrl(): String =
            image
    }

    /**
     * Rebuilds only when the dot count differs; with an equal count, the views, visibility and
     * swipe flag stay as they were. With one banner, the dots are hidden and swiping is disabled;
     * with three, three dp_3 square dots are shown.
     */
    private fun buildIndicators(size: Int) {
        if (binding.indicators.childCount != size) {
            binding.indicators.removeAllViews()
            val itemSize = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_3)

            for (pos in 0 until size) {
                ImageView(context).apply {
                    background = ResourceUtils.getDrawable(com.dalsato.soda.R.drawable.banners_indicator_drawable)
                    layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
                    binding.indicators.addView(this)
                }
            }
            binding.indicators.isVisible = size > 1
            binding.viewPager.isUserInputEnabled = size > 1
        }
    }

    private fun selectIndicator(position: Int) {
        // Does nothing while the dots are hidden, which means a count of 0 or 1. Otherwise the dot
        // at position is selected and widened to dp_6, and every other dot goes back to dp_3; for
        // example, position 2 of 4 widens the third dot.
        if (binding.indicators.isVisible) {
            val itemSize = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_3)
            val selectedItemSize = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_6)
            binding.indicators.children
                .forEachIndexed { index, view ->
                    if (index == position) {
                        view.isSelected = true
                        view.setWidth(selectedItemSize)
                    } else {
                        view.isSelected = false
                        view.setWidth(itemSize)
                    }
                }
        }
    }

}
