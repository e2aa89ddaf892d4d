/*
 * Supplies ViewPager2 with one page per entry in tabs. createFragment builds a fresh fragment for
 * each position, and the Medias tab yields a CreationListFragment carrying userId in its
 * arguments.
 */
package com.dalsato.biz.me.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalsato.biz.me.user.CreationListFragment
import me.ui.TabItem

class BottomVpAdapter(
    activity: FragmentActivity,
    private val tabs: List<TabItem>,
    private val userId: String
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        // A when used as an expression must be exhaustive, so with this single branch and no else,
        // every TabItem value must be Medias.
        return when (tab) {
            TabItem.Medias -> CreationListFragment().apply {
                arguments = bundleOf("userId" to userId)
            }
        }
    }
}
