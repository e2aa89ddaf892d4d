/*
 * Turns a MineChapterInfo into an entity with no null fields for list display, and supplies a
 * DiffUtil callback for it. fromInfo replaces missing ids with -1, missing text with an empty
 * string and missing durations with 0, then multiplies both durations by 1000. For example,
 * chapterDuration 90 becomes 90000.
 */
package com.dalsato.soda.biz.main.mine.model

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dalsato.soda.api.main.mine.model.MineChapterInfo

data class MineChapterInfoEntity(

    val chapterId: Long,
    val albumId: Long,
    val chapterName: String,
    val chapterCoverUrl: String,
    val albumName: String,
    var chapterDuration: Long,
    var userPlayDuration: Long,
    val chapterRemark: String

) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MineChapterInfoEntity>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: MineChapterInfoEntity,
                newItem: MineChapterInfoEntity
            ): Boolean {
                return oldItem == newItem
            }

            // Items match only when every field is equal. Any change, including to the mutable
            // durations, makes DiffUtil treat the row as removed and re-added rather than updated.
            override fun areItemsTheSame(
                oldItem: MineChapterInfoEntity,
                newItem: MineChapterInfoEntity
            ): Boolean {
                return oldItem == newItem
            }
        }

        fun getItemCallback() = DIFF_CALLBACK

        fun MineChapterInfo.fromInfo(): MineChapterInfoEntity {
            return MineChapterInfoEntity(
                chapterId ?: -1,
                albumId ?: -1,
                chapterName ?: "",
                chapterCoverUrl ?: "",
                albumName ?: "",
                (chapterDuration ?: 0) * 1000L,
                1000L * (userPlayDuration ?: 0),
                chapterRemark ?: ""
            )
        }
    }
}
