/*
 * Describes one album row for a category result list and supplies a DiffUtil callback for
 * comparing rows in a RecyclerView list.
 */
package com.dalsato.soda.biz.main.search.category.viewmodel

import androidx.recyclerview.widget.DiffUtil

data class CategoryInfoEntity(
    val id: Long,
    val albumName: String,
    val albumRemark: String,
    val avatarUrl: String,
    val collectionQty: Int,
    val coverUrl: String,
    val nickname: String,
    val labelName: String,
    val playQty: Long,
    val heatValue: Long,
    val timestamp: Long,
) {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CategoryInfoEntity>() {
            // Rows with the same id are the same item, and content changes are then found by
            // data-class equality over all fields, timestamp included.
            override fun areItemsTheSame(oldItem: CategoryInfoEntity, newItem: CategoryInfoEntity): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CategoryInfoEntity, newItem: CategoryInfoEntity): Boolean {
                return oldItem == newItem
            }
        }
    }
}
