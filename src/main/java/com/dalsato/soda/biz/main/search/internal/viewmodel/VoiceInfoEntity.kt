/*
 * Holds one voice search result row and tells a RecyclerView list differ how to compare rows.
 */
package com.dalsato.soda.biz.main.search.internal.viewmodel

import androidx.recyclerview.widget.DiffUtil
import app.ui.support.AudioTimeFormatter

data class VoiceInfoEntity(
    val id: Long,
    val albumId: Long,
    val albumName: String,
    val chapterName: String,
    val labelNames: List<String> = emptyList(),
    val coverUrl: String,
    val searchType: String = "",
    val remark: String,
    val publishTime: Long,
) {
    /**
     * Formats the raw publishTime value for display through AudioTimeFormatter.
     */
    fun getPublishTimeText(): String {
        return AudioTimeFormatter.formatTime(publishTime)
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<VoiceInfoEntity> =
            object : DiffUtil.ItemCallback<VoiceInfoEntity>() {
                override fun areItemsTheSame(
                    oldItem: VoiceInfoEntity,
                    newItem: VoiceInfoEntity
                ): Boolean {
                    // Rows with the same id count as the same item, so the list can show a move or
                    // change instead of a removal and insertion.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: VoiceInfoEntity,
                    newItem: VoiceInfoEntity
                ): Boolean {
                    // Data class equality compares every constructor field, so a change in any
                    // field makes the row rebind.
                    return oldItem == newItem
                }
            }
    }
}
