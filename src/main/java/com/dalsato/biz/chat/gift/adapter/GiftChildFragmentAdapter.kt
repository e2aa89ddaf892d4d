/*
 * Supplies a ViewPager2 with one page per tab title: position 0 builds a new GiftFragment and
 * position 1 a new PackageFragment, while the title strings only set the page count.
 */
package com.dalsato.biz.chat.gift.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalsato.biz.chat.gift.GiftFragment
import com.dalsato.biz.chat.packages.PackageFragment

/**
 * 礼物子Fragment适配器
 * 用于管理礼物页面的子Fragment（GiftFragment和PackageFragment）
 */
class GiftChildFragmentAdapter(
    private val tabList: List<String>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return tabList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Positions above 1 throw, so tabList must hold no more than two titles.
        return when (position) {
            0 -> GiftFragment()
            1 -> PackageFragment()
            else -> throw IllegalArgumentException("position not supported: position=$position")
        }
    }

}
