/*
 * Gives a ViewPager2 one CategoryTabChildFragment for each category tab. replaceItems swaps the
 * whole list and refreshes everything. Page ids come from entity hash codes, which lets
 * FragmentStateAdapter keep the fragments whose tab still exists and drop the rest.
 */
package com.dalsato.soda.biz.main.search.category.child

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalsato.soda.biz.main.search.category.tab.CategoryTabItemEntity

class CategoryChildFragmentAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val items = mutableListOf<CategoryTabItemEntity>()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<CategoryTabItemEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // Page ids are the hash codes of the tab entities.
    override fun containsItem(itemId: Long): Boolean {
        return items.any { itemId == it.hashCode().toLong() }
    }

    override fun getItemId(position: Int): Long {
        // Equal entities give equal ids, so a tab with the same categoryId, title and type keeps
        // its fragment across replaceItems.
        return items[position].hashCode().toLong()
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return CategoryTabChildFragment.newInstance(item)
    }
}
