/*
 * Mirrors UserLastAudioInfoResult as an entity with nullable fields for list display, plus a
 * DiffUtil callback. fromResult copies every field unchanged except the two durations. Those
 * default to 0 and are multiplied by 1000, so after mapping they are never null. For example,
 * userPlayDuration 12 becomes 12000.
 */
package com.dalsato.soda.biz.main.mine.model

import androidx.recyclerview.widget.DiffUtil
import com.dalsato.soda.api.main.mine.model.UserLastAudioInfoResult

data class UserLastAudioInfoEntity(
    val chapterId: Long?,
    val albumId: Long?,
    val chapterName: String?,
    val chapterCoverUrl: String?,
    val albumName: String?,
    val albumCoverUrl: String?,
    var chapterDuration: Long?,
    var userPlayDuration: Long?,
    val chapterRemark: String?,
    var collect: Boolean = false,
    val updateTime: Long?,
    val publishTime: Long?
) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UserLastAudioInfoEntity>() {
            override fun areContentsTheSame(
                oldItem: UserLastAudioInfoEntity,
                newItem: UserLastAudioInfoEntity
            ): Boolean {
                // This uses full data-class equality, so a change to collect or to either duration
                // counts as changed content.
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: UserLastAudioInfoEntity,
                newItem: UserLastAudioInfoEntity
            ): Boolean {
                // Rows are matched by chapterId alone, so an edited entry with the same id is
                // updated in place. Two entries whose chapterId is null count as the same item.
                return oldItem.chapterId == newItem.chapterId
            }
        }

        fun getItemCallback() = DIFF_CALLBACK

        fun UserLastAudioInfoResult.fromResult(): UserLastAudioInfoEntity {
            return UserLastAudioInfoEntity(
                this.chapterId,
                this.albumId,
                this.chapterName,
                this.chapterCoverUrl,
                this.albumName,
                this.albumCoverUrl,
                (chapterDuration ?: 0) * 1000L,
                (userPlayDuration ?: 0) * 1000L,
                this.chapterRemark,
                this.collect,
                this.updateTime,
                this.publishTime
            )
        }
    }
}
