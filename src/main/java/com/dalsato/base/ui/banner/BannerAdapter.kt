/*
 * Drives a looping image banner on a ViewPager2 by reporting a very large virtual page count and
 * mapping each page back to a real item with a modulo. setItems fills the list and sets both
 * counts, and binding, clicks and page selection all go through toRealPosition and getItem.
 * Auto-scroll is a self-reposting runnable on the pager's message queue. startAutoScroll schedules
 * it, and each tick moves one page in the configured direction and schedules the next. A touch
 * listener stops it on finger down and restarts it on release or cancel.
 */
package com.dalsato.base.ui.banner

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dalsato.base.databinding.LayoutBannerItemViewBinding
import com.dalsato.base.utils.ext.recyclerView
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.res.R
import app.banner.BannerItem
import app.banner.ViewPagerScroller
import com.bumptech.glide.load.engine.DiskCacheStrategy

class BannerAdapter<T : BannerItem>(
    private val viewPager: ViewPager2,
    private val loopInterval: Long = 3_000L,
    private val scrollDuration: Int = 350,
    private val direction: Int = 1,
    private val imageRadius: Int = 0,
    private val bindImage: (ImageView, T) -> Unit = GlideImageBinder
) : RecyclerView.Adapter<BannerAdapter.BannerImageHolder>() {

    /** 真实数据条数 */
    var realItemCount = 0

    /** 虚拟条数，用于无限滚动 */
    var virtualItemCount: Int = 0
        private set

    val items: MutableList<T> = mutableListOf()

    var onItemClick: ((Int, T) -> Unit)? = null
    var onItemSelected: ((Int, T) -> Unit)? = null

    /**
     * At the edge of the virtual range the runnable stops instead of wrapping; startAutoScroll
     * later jumps back to the middle.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            val nextPosition = computeNextPosition()
            if (nextPosition == -1) {
                stopAutoScroll()
            } else {
                viewPager.setCurrentItem(nextPosition, true)
                viewPager.postDelayed(this, loopInterval)
            }
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The same adapter position gives both the real index and the item, so listeners see
            // indices in 0 until realItemCount.
            val int = toRealPosition(position)
            val item = getItem(position)
            item?.let { onItemSelected?.invoke(int, it) }
        }
    }

    init {
        ViewPagerScroller.setScrollDuration(viewPager, scrollDuration)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // Only observes touches: returning the superclass result never intercepts, so swiping
        // still works while the timer is paused during a drag.
        viewPager.recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> stopAutoScroll()
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> startAutoScroll()
                }
                return super.onInterceptTouchEvent(rv, e)
            }
        })
    }

    private fun computeNextPosition(): Int {
        // 非循环模式：滑到最后一页则停止
        if (isAtEdge()) return -1
        val current = getCurrentPosition()
        return if (direction > 0) current + 1 else current - 1
    }


    private fun getCurrentPosition(): Int = viewPager.currentItem

    private fun isAtEdge(): Boolean {
        val pos = getCurrentPosition()
        // Forward scrolling ends on the last virtual page, and backward scrolling (direction zero
        // or below) ends on page 0.
        return (direction > 0 && pos >= virtualItemCount - 1) ||
                (direction <= 0 && pos <= 0)
    }

    override fun getItemCount(): Int = virtualItemCount

    fun getRealPosition(): Int = toRealPosition(viewPager.currentItem)

    fun getItem(adapterPosition: Int): T? {
        val position = toRealPosition(adapterPosition)
        // Returns null for an empty list, and for a click on an unbound holder, whose position -1
        // maps to -1.
        return if (position !in 0 until items.size) null else items[position]
    }

    fun toRealPosition(adapterPosition: Int): Int {
        // With 3 items, page 7 maps to 1; with zero items it returns 0 rather than dividing by
        // zero.
        return if (realItemCount == 0) 0 else adapterPosition % realItemCount
    }

    fun setDataCount(itemCount: Int) {
        realItemCount = itemCount
        if (itemCount <= 0) {
            // An empty list still reports Int.MAX_VALUE pages, but getItem returns null for each
            // one, so onBindViewHolder only clears the image.
            virtualItemCount = Int.MAX_VALUE
            return
        }
        // Trims the count to whole cycles so the last page maps to the last item: with 3 items,
        // 2147483647 % 3 = 1, giving 2147483646 pages, and page 2147483645 maps to index 2.
        virtualItemCount = Int.MAX_VALUE - (Int.MAX_VALUE % itemCount)
    }

    override fun onBindViewHolder(holder: BannerImageHolder, adapterPosition: Int) {
        val itemData = getItem(adapterPosition) ?: run {
            // Clearing cancels any pending Glide load for the recycled view, so an earlier image
            // cannot land on this empty page.
            Glide.with(holder.binding.ivImage).clear(holder.binding.ivImage)
            holder.binding.ivImage.setImageDrawable(null)
            return
        }
        val binding = holder.binding
        bindImage(binding.ivImage, itemData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutBannerItemViewBinding.inflate(inflater, parent, false)
        binding.ivImage.radius = imageRadius
        val holder = BannerImageHolder(binding)
        binding.root.setThrottledClickListener(250L) {
            // Read at click time, not at creation, because the holder is reused for other pages.
            val position = toRealPosition(holder.bindingAdapterPosition)
            val item = getItem(holder.bindingAdapterPosition)
            item?.let { onItemClick?.invoke(position, it) }
        }
        return holder
    }

    /** 重置到真实数据对应的中间位置 */
    fun resetToMiddle() {
        val middle = virtualItemCount / 2
        // Rounds down to a multiple of realItemCount so the pager lands on real item 0; with 3
        // items the middle, 1073741823, is already a multiple. It needs at least one item, and
        // startAutoScroll calls it only with two or more.
        val realOffset = middle - (middle % realItemCount)
        viewPager.setCurrentItem(realOffset, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(itemList: List<T>?) {
        setDataCount(itemList?.size ?: 0)
        items.clear()
        if (!itemList.isNullOrEmpty()) {
            items.addAll(itemList)
        }
        notifyDataSetChanged()
    }

    fun startAutoScroll() {
        // With zero or one real item there is nothing to rotate, so any pending tick is removed
        // and no timer is started.
        if (realItemCount <= 1) {
            stopAutoScroll()
            return
        }
        // Removing before posting keeps a single pending tick even when repeated touch releases
        // call this.
        viewPager.post {
            if (isAtEdge()) {
                resetToMiddle()
            }
            viewPager.removeCallbacks(autoScrollRunnable)
            viewPager.postDelayed(autoScrollRunnable, loopInterval)
        }
    }

    fun stopAutoScroll() {
        viewPager.removeCallbacks(autoScrollRunnable)
    }

    class BannerImageHolder(val binding: LayoutBannerItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    object GlideImageBinder : (ImageView, BannerItem) -> Unit {
        override fun invoke(iv: ImageView, item: BannerItem) {
            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            // DiskCacheStrategy.DATA caches the downloaded source data rather than the resized
            // result.
            Glide.with(iv).load(item.imageUrl)
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(iv)
        }
    }
}
