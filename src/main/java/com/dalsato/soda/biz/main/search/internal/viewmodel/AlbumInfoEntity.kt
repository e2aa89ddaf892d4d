/*
 * Holds one album search result and gives adapters a shared DiffUtil callback. Rows are matched by
 * id and compared by full data-class equality.
 */
package com.dalsato.soda.biz.main.search.internal.viewmodel

import androidx.recyclerview.widget.DiffUtil

data class AlbumInfoEntity(
    val id: Long,
    val albumName: String,
    val labelNames: List<String> = emptyList(),
    val coverUrl: String,
    val searchType: String = "",
    val remark: String,
    val subscribeStatus: Boolean = false
) {
    companion object {
        fun getDiffCallback(): DiffUtil.ItemCallback<AlbumInfoEntity> {
            return DIFF_CALLBACK
        }

        /**
         * A single callback instance is created and reused by every getDiffCallback call.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AlbumInfoEntity>() {
            override fun areItemsTheSame(
                oldItem: AlbumInfoEntity,
                newItem: AlbumInfoEntity
            ): Boolean {
                // The same id means the same row even if the name or cover changed, so the row
                // updates in place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: AlbumInfoEntity,
                newItem: AlbumInfoEntity
            ): Boolean {
                // Data-class equality compares all seven properties, including list contents;
                // flipping subscribeStatus alone triggers a rebind.
                return oldItem == newItem
            }
        }
    }
}
