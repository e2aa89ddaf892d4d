/*
 * Keeps a MagicIndicator tab strip and a ViewPager2 in sync in both directions. attachNavigator
 * puts a lazily built CommonNavigator on the indicator and forwards every pager scroll, state and
 * selection event to it. A title click goes through setCurrentPage to move the pager, and the
 * indicator then follows through those forwarded events. setTabs replaces the stored tabs, gives
 * them to the title adapter and jumps to the chosen page.
 */
package com.dalsato.soda.biz.main.find.tab

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import app.util.ResourceUtils
import com.dalsato.res.R
import com.dalsato.soda.biz.main.find.adapter.HomeTabItemEntity
import com.dalsato.soda.databinding.LayoutFindTabFragmentBinding
import home.HomeTabNavigatorAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeTabLayoutHelper(private val binding: LayoutFindTabFragmentBinding) {
    /**
     * Holds the list last passed to setTabs, which clears and refills it in place.
     */
    val tabItems = mutableListOf<HomeTabItemEntity>()

    private val context: Context
        get() = binding.root.context

    private fun getTabLayout(): MagicIndicator = binding.tabLayout

    fun getViewPager(): ViewPager2 = binding.viewPager

    /**
     * The click handler only moves the pager, so a tapped title is highlighted only once the pager
     * reports the new page.
     */
    private val titleAdapter by lazy {
        HomeTabNavigatorAdapter().apply {
            onTabSelected = ::onTitleViewClick
        }
    }

    /**
     * Built lazily so the binding's context is read only on first use, when attachNavigator runs.
     */
    private val navigator: CommonNavigator by lazy {
        CommonNavigator(context).apply {
            isAdjustMode = false
            isFollowTouch = false
            isSkimOver = true
            isSmoothScroll = true
            setScrollToVisibleOffset(1)
            adapter = titleAdapter
        }
    }

    fun attachNavigator() {
        getTabLayout().navigator = navigator
        // Events pass through unchanged, so the indicator's selection always reflects the pager,
        // whether the change came from a swipe or from a title click.
        getViewPager().registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                getTabLayout().onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                getTabLayout().onPageSelected(position)
            }
        })
    }

    private fun onTitleViewClick(index: Int) {
        setCurrentPage(index, true)
    }

    fun setCurrentPage(page: Int, smoothScroll: Boolean) {
        getViewPager().setCurrentItem(page, smoothScroll)
    }

    fun setTabs(tabs: List<HomeTabItemEntity>, selectedIndex: Int) {
        tabItems.clear()
        tabItems.addAll(tabs)
        // The adapter receives the caller's list, not tabItems.
        titleAdapter.setItems(tabs)
        // The page change is not animated, so the first selection appears at once instead of
        // scrolling across the earlier tabs.
        setCurrentPage(selectedIndex, false)
    }

    companion object {
        /**
         * Read once when the companion is initialised, and shared with HomeTabPagerTitleView for
         * both its sizing and its selected state.
         */
        val normalTextSize =
            ResourceUtils.getDimension(R.dimen.dp_17)
        val selectedTextSize =
            ResourceUtils.getDimension(R.dimen.dp_20)
    }
}
