/*
 * Gives ViewPager2 one fragment per HomeTabItemEntity and picks the fragment type from indexType.
 * replaceItems swaps the whole list and refreshes it. Item ids come from each entity's hashCode,
 * and containsItem checks the same ids so FragmentStateAdapter can tell which saved fragments
 * still belong to the list.
 */
package com.dalsato.soda.biz.main.find.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalsato.soda.biz.main.find.child.FindTabCateChildFragment
import com.dalsato.soda.biz.main.find.child.FindTabCommonChildFragment
import com.dalsato.soda.biz.main.find.child.FindTabLiveChildFragment

class HomeChildFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val items: MutableList<HomeTabItemEntity> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<HomeTabItemEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Must agree with getItemId. Because HomeTabItemEntity is a data class, changing any field
        // gives a new id and therefore a fresh fragment.
        return items.any { it.hashCode().toLong() == itemId }
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Passes the position and the entity, so each child fragment gets its own tab descriptor.
     */
    override fun createFragment(position: Int): Fragment {
        val entity = items[position]

        // indexType 3 opens the live tab, 6 the category tab
        return when (entity.indexType) {
            3 -> {
                FindTabLiveChildFragment.newInstance(position, entity)
            }
            6 -> {
                FindTabCateChildFragment.newInstance(position, entity)
            }
            else -> {
                FindTabCommonChildFragment.newInstance(position, entity)
            }
        }

    }
}
