/*
 * Holds the data for one chapter row of an album, with millisecond views of its two durations and
 * a DiffUtil callback that list adapters can use to match and compare rows.
 */
package com.dalsato.soda.biz.album.adapter

import androidx.recyclerview.widget.DiffUtil

data class VoiceDetailEntity(
    val albumId: Long,
    val albumName: String,

    val chapterId: Long,
    val chapterCoverUrl: String,
    val chapterName: String,
    val chapterRemark: String,
    var collect: Boolean,
    val chapterDuration: Long,
    val userPlayDuration: Long,

    val releaseTime: Long,
    val contentUrl: String,
    val authorId: String,
    val authorName: String,
    val listenersNum: Long,
    val heatValue: Long,
    val showType: Int = 0,
    val ranking: Int = 0,
) {

    /**
     * Multiplies the stored value by 1000, so a stored 90 gives 90000.
     */
    val chapterDurationMillis: Long
        get() = chapterDuration * 1000

    val userPlayDurationMillis: Long
        get() = userPlayDuration * 1000

    companion object {

        val DIFF_CALLBACK: DiffUtil.ItemCallback<VoiceDetailEntity> =
            object : DiffUtil.ItemCallback<VoiceDetailEntity>() {

                // Identity is the pair of album id and chapter id, so the same chapter id under
                // two albums counts as two different items.
                override fun areItemsTheSame(
                    oldItem: VoiceDetailEntity,
                    newItem: VoiceDetailEntity
                ): Boolean {
                    return oldItem.albumId == newItem.albumId &&
                            oldItem.chapterId == newItem.chapterId
                }

                override fun areContentsTheSame(
                    oldItem: VoiceDetailEntity,
                    newItem: VoiceDetailEntity
                ): Boolean {
                    // Data-class equality compares every constructor property, so a change to
                    // collect or any other field marks the row as changed.
                    return oldItem == newItem
                }
            }
    }
}
