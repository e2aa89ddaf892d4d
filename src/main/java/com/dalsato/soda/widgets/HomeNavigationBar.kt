/*
 * A vertical bottom navigation bar holding five tab views and a spacer whose height matches the
 * system navigation bar. Each tab click goes through selectTab with animation on. selectTab keeps
 * the one selected HomePage and tells the previous tab to clear itself through updateTab. It then
 * reports to the listener: unselected for the old tab, selected for the new one and clicked last,
 * or reselected then clicked when the same tab is tapped again. Outside edit mode the constructor
 * casts the context to Activity, so the bar must be inflated with an Activity context.
 */
package com.dalsato.soda.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.soda.databinding.LayoutHomeNavigationViewBinding
import com.gyf.immersionbar.ImmersionBar
import app.moshi.HomePage
import app.util.ResourceUtils

class HomeNavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs.
     */
    interface TabSelectedListener {
        fun onTabSelected(position: HomePage) {}
        fun onTabUnselected(position: HomePage) {}
        fun onTabClicked(position: HomePage) {}
        fun onTabReselected(position: HomePage) {}
    }

    private val binding: LayoutHomeNavigationViewBinding =
        LayoutHomeNavigationViewBinding.inflate(viewInflater, this)
    /**
     * Stays null until the first non-null selectTab call, so the first selection has no tab to
     * unselect.
     */
    private var selectedPosition: HomePage? = null
    var onTabSelectedListener: TabSelectedListener? = null

    init {
        orientation = VERTICAL
        if (isInEditMode) {
            // The layout preview has no Activity to measure, so a fixed dimension fills the
            // navigation-bar spacer instead.
            binding.navigationBar.setHeight(
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_24, context)
            )
        } else {
            binding.navigationBar.setHeight(ImmersionBar.getNavigationBarHeight(context as Activity))
        }

        // User clicks pass animation = true, so the newly selected tab may play its animated icon;
        // programmatic calls default to false.
        binding.tabFind.setThrottledClickListener(250L) { selectTab(HomePage.Find, true) }

        binding.tabLive.setThrottledClickListener(250L) { selectTab(HomePage.Live, true) }

        binding.tabEpisodes.setThrottledClickListener(250L) { selectTab(HomePage.Episodes, true) }

        binding.tabChat.setThrottledClickListener(250L) { selectTab(HomePage.Message, true) }

        binding.tabMe.setThrottledClickListener(250L) { selectTab(HomePage.Me, true) }
    }

    private fun updateTab(position: HomePage, selected: Boolean, animation: Boolean = false) {
        when (position) {
            HomePage.Find -> binding.tabFind.applySelection(selected, animation)
            HomePage.Live -> binding.tabLive.applySelection(selected, animation)
            HomePage.Episodes -> binding.tabEpisodes.applySelection(selected, animation)
            HomePage.Message -> binding.tabChat.applySelection(selected, animation)
            HomePage.Me -> binding.tabMe.applySelection(selected, animation)
        }
    }

    /**
     * Used as an expression without an else branch, so this when must cover every HomePage value.
     */
    fun getTabView(position: HomePage): HomeNavigationTabView {
        return when (position) {
            HomePage.Find -> binding.tabFind
            HomePage.Live -> binding.tabLive
            HomePage.Episodes -> binding.tabEpisodes
            HomePage.Message -> binding.tabChat
            HomePage.Me -> binding.tabMe
        }
    }

    /**
     * Example: with Find selected, selecting Live fires onTabUnselected(Find),
     * onTabSelected(Live), then onTabClicked(Live). Selecting Live again fires
     * onTabReselected(Live) and onTabClicked(Live). A null position does nothing.
     */
    fun selectTab(position: HomePage?, animation: Boolean = false) {
        position?.let {
            if (it == selectedPosition) {
                onTabSelectedListener?.onTabReselected(it)
            } else {
                if (selectedPosition == null) {
                    selectedPosition = it
                    updateTab(it, true, animation)
                    onTabSelectedListener?.onTabSelected(it)
                } else {
                    selectedPosition?.let { p ->
                        updateTab(p, false)
                        onTabSelectedListener?.onTabUnselected(p)
                    }
                    selectedPosition = it
                    updateTab(it, true, animation)
                    onTabSelectedListener?.onTabSelected(it)
                }
            }
            onTabSelectedListener?.onTabClicked(it)
        }
    }
}
