/*
 * Base class for the rows of the search tab list, carrying an id and a view type number.
 * DIFF_CALLBACK lets DiffUtil match rows across list updates: a row counts as the same item only
 * when the concrete class matches and itemId agrees. Contents are compared with equals, so each
 * subclass needs value equality.
 */
package com.dalsato.soda.biz.main.search.adapter.entity

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import search.CategoryTitleEntity
import search.HistoryItemsEntity
import search.HistoryTitleEntity
import search.HotSearchItemEntity
import search.HotSearchTitleEntity

abstract class AbsSearchTabEntity(
    val itemId: Int,
    private val itemType: Int
) {

    /**
     * The type is private and only readable here. The decoration compares it with SearchTabType
     * values to find where the hot search block ends.
     */
    fun getItemType() = itemType

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AbsSearchTabEntity>() {
            override fun areItemsTheSame(oldItem: AbsSearchTabEntity, newItem: AbsSearchTabEntity): Boolean {
                // Entries of different classes are never the same item. Category items also match
                // on categoryId.
                return if (oldItem is HistoryTitleEntity && newItem is HistoryTitleEntity) {
                    oldItem.itemId == newItem.itemId
                } else if (oldItem is HistoryItemsEntity && newItem is HistoryItemsEntity) {
                    oldItem.itemId == newItem.itemId
                } else if (oldItem is HotSearchTitleEntity && newItem is HotSearchTitleEntity) {
                    oldItem.itemId == newItem.itemId
                } else if (oldItem is HotSearchItemEntity && newItem is HotSearchItemEntity) {
                    oldItem.itemId == newItem.itemId
                } else if (oldItem is CategoryTitleEntity && newItem is CategoryTitleEntity) {
                    oldItem.itemId == newItem.itemId
                } else if (oldItem is CategoryItemEntity && newItem is CategoryItemEntity) {
                    oldItem.itemId == newItem.itemId && oldItem.categoryId == newItem.categoryId
                } else {
                    // A subclass that is not listed never matches, so DiffUtil treats it as
                    // removed and inserted on every update.
                    false
                }
            }
            // Lint is silenced here because contents rely on equals. A subclass that keeps
            // reference equality makes every fresh instance count as changed.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: AbsSearchTabEntity, newItem: AbsSearchTabEntity): Boolean {
                return oldItem == newItem
            }
        }
    }
}
