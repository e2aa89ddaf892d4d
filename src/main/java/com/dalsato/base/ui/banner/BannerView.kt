/*
 * Shows banner items in a ViewPager2 inside a vertical LinearLayout, with a row of dot indicators
 * whose size, spacing and top margin come from styled attributes or dimension-resource defaults.
 * The pager adapter is created lazily the first time initPager touches it. Its selection callback
 * both forwards to onBannerSelected and highlights the matching dot, and its click callback
 * forwards to onBannerItemClick. setupBanners is the entry point for data: it rebuilds the dots,
 * hands the list to the adapter and starts auto scroll, or stops scrolling and clears everything
 * when the list is null or empty.
 */
package com.dalsato.base.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.banner.BannerItem
import com.dalsato.base.R
import com.dalsato.base.databinding.LayoutBannerViewBinding
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setSize
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.base.utils.ext.setWidth
import app.util.ResourceUtils

class BannerView<T : BannerItem> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init so the binding already exists when init calls initPager; moving it
     * below init would leave it unset at that point.
     */
    private val binding = LayoutBannerViewBinding.inflateInto(viewInflater, this)

    /**
     * Lazy because it needs viewPager, which reads binding, and because the selection callback
     * needs the dots built by setupDots.
     */
    private val bannerAdapter by lazy {
        BannerAdapter<T>(viewPager, 5000L, 500).apply {
            onItemSelected = { realPosition, item ->
                onBannerSelected?.invoke(realPosition, item)
                setDotSelected(realPosition)
            }
            onItemClick = { realPosition, item ->
                onBannerItemClick?.invoke(realPosition, item)
            }
        }
    }

    private val viewPager: ViewPager2 get() = binding.viewPager

    var onBannerItemClick: ((Int, T) -> Unit)? = null
    var onBannerSelected: ((Int, T) -> Unit)? = null

    private var dotSize = 0
    private var dotSpace = 0
    private var dotTopMargin = 0

    init {
        orientation = LinearLayout.VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.BannerView).apply {
            dotSize = getDimensionPixelSize(
                R.styleable.BannerView_bv_dotSize,
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_4, context)
            )
            dotSpace = getDimensionPixelSize(
                R.styleable.BannerView_bv_dotSpace,
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_4, context)
            )
            dotTopMargin = getDimensionPixelSize(
                R.styleable.BannerView_bv_dotTopMargin,
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_2, context)
            )
            recycle()
        }
        initPager()
    }

    private fun setDotSelected(position: Int) {
        binding.llDots.apply {
            for (i in 0 until childCount) {
                // Exactly one dot is selected, the one whose index equals position; a position
                // outside 0 until childCount leaves every dot unselected.
                getChildAt(i).isSelected = i == position
            }
        }
    }

    private fun setupDots(size: Int) {
        binding.llDots.apply {
            removeAllViews()
            // INVISIBLE rather than GONE keeps the row's space, so a single banner shows no dot
            // but the layout height does not change.
            visibility = if (size > 1) View.VISIBLE else View.INVISIBLE
        }
        repeat(size) {
            val indicator = View(binding.llDots.context).apply {
                setBackgroundResource(R.drawable.banner_dot_drawable)
                layoutParams =
                    ViewGroup.MarginLayoutParams(dotSize, dotSize).apply {
                        // Only the last dot drops its end margin, so 3 dots of 4dp with 4dp
                        // spacing span 3*4 + 2*4 = 20dp.
                        if (it < size - 1) marginEnd = dotSpace else marginEnd = 0
                    }
            }
            binding.llDots.addView(indicator)
        }
    }

    fun initPager() {
        binding.apply {
            llDots.removeAllViews()
            llDots.setTopMargin(dotTopMargin)
            // Turns off the change animations of the pager's inner RecyclerView when setItems
            // replaces the items.
            viewPager.findRecyclerView().itemAnimator = null
            // Keeps two pages on each side of the current one attached.
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = bannerAdapter

        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isInEditMode) {
            setSize(
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_60, context),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            // The dp_60 width is used only when the parent does not give an exact width.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
                setWidth(width = ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_60, context))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    fun setupBanners(banners: List<T>?) {
        binding.apply {
            // Auto scroll is stopped before the items are cleared, and swiping is disabled so an
            // empty pager cannot be dragged.
            if (banners.isNullOrEmpty()) {
                bannerAdapter.stopAutoScroll()
                viewPager.isUserInputEnabled = false
                llDots.removeAllViews()
                bannerAdapter.setItems(null)
            } else {
                // Swiping is allowed only when there is more than one banner.
                viewPager.isUserInputEnabled = banners.size > 1
                setupDots(banners.size)
                bannerAdapter.setItems(banners)
                // setItems must come first so the reset works on the new list; the dot is then
                // read from the adapter's position after the reset so the highlight matches the
                // starting page.
                bannerAdapter.resetToMiddle()
                setDotSelected(bannerAdapter.getRealPosition())
                bannerAdapter.startAutoScroll()
            }
        }

    }

    companion object {
        // ViewPager2 hosts its pages in an internal RecyclerView as its first child
        private fun ViewPager2.findRecyclerView(): RecyclerView =
            getChildAt(0) as RecyclerView
    }
}
