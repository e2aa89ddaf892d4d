/*
 * Keeps a tab strip and a ViewPager2 in step. attach installs the navigator and forwards page
 * selection and scroll events from the pager to the indicator. A title click from TitleAdapter
 * moves the pager, and the pager then reports back to the indicator through that same callback.
 * setTabs stores the tabs, passes them to the title adapter and jumps to a starting page.
 */
package com.dalsato.soda.biz.main.search.category.tab

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.dalsato.soda.databinding.LayoutSearchCategoryTabFragmentBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import tabs.TitleAdapter

class CategoryTabLayoutHelper(val binding: LayoutSearchCategoryTabFragmentBinding) {

    private val context: Context get() = binding.root.context
    private val indicator get() = binding.tabLayout
    private val viewPager get() = binding.vpContent
    val tabItems = mutableListOf<CategoryTabItemEntity>()

    /**
     * This is lazy, so the context is read only when attach first installs the navigator, and
     * building it also creates titleAdapter.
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

    private val titleAdapter by lazy {
        TitleAdapter().apply {
            setOnTitleClickListener(this@CategoryTabLayoutHelper::onTitleViewClick)
        }
    }

    fun attach() {
        // Each call registers one more page callback, and the indicator follows the pager only
        // after this has run.
        indicator.navigator = navigator
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }

        })
    }

    private fun onTitleViewClick(position: Int) {
        viewPager.setCurrentItem(position, true)
    }

    fun setTabs(tabItems: List<CategoryTabItemEntity>, currentPosition: Int = 0, smoothScroll: Boolean = false) {
        this.tabItems.clear()
        this.tabItems.addAll(tabItems)
        titleAdapter.setData(tabItems)
        // ViewPager2 ignores this call while its own adapter has no items, so the pager's pages
        // should be filled before setTabs is called.
        viewPager.setCurrentItem(currentPosition, smoothScroll)
    }
}
