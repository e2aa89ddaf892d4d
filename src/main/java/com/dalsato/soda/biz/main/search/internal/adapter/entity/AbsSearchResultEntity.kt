/*
 * Base type for rows of the search result list, carrying an index and a kind code, plus the
 * DiffUtil callback a list adapter uses to match old and new rows. Identity is decided per
 * concrete type: two rows are the same item only when both are the same one of the four result
 * entity types and share itemIndex. Voice rows must also share voice id and album id.
 */
package com.dalsato.soda.biz.main.search.internal.adapter.entity

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import search2.AlbumGroupResultEntity
import search2.AlbumTitleResultEntity
import search2.VoiceItemResultEntity
import search2.VoiceTitleResultEntity

abstract class AbsSearchResultEntity(
    val itemIndex: Int,
    val itemKind: Int
) {
    companion object {
        val diffCallback: DiffUtil.ItemCallback<AbsSearchResultEntity> =
            object : DiffUtil.ItemCallback<AbsSearchResultEntity>() {
                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(
                    oldItem: AbsSearchResultEntity,
                    newItem: AbsSearchResultEntity
                ): Boolean {
                    // Relies on equals of the concrete entity; the lint suppression covers
                    // comparing through an abstract type this way.
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    oldItem: AbsSearchResultEntity,
                    newItem: AbsSearchResultEntity
                ): Boolean {
                    return if (oldItem is AlbumTitleResultEntity
                        && newItem is AlbumTitleResultEntity
                    ) {
                        oldItem.itemIndex == newItem.itemIndex
                    } else if (oldItem is AlbumGroupResultEntity
                        && newItem is AlbumGroupResultEntity
                    ) {
                        oldItem.itemIndex == newItem.itemIndex
                    } else if (oldItem is VoiceTitleResultEntity
                        && newItem is VoiceTitleResultEntity
                    ) {
                        oldItem.itemIndex == newItem.itemIndex
                    } else if (oldItem is VoiceItemResultEntity
                        && newItem is VoiceItemResultEntity
                    ) {
                        // Voice items must also point at the same voice and album
                        (oldItem.itemIndex == newItem.itemIndex) &&
                                (oldItem.voiceInfo.id == newItem.voiceInfo.id) &&
                                (oldItem.voiceInfo.albumId == newItem.voiceInfo.albumId)
                    } else {
                        // Rows of differing types, or of any other subclass, never match, so
                        // DiffUtil treats them as a removal plus an insertion.
                        false
                    }
                }

            }
    }
}
