/*
 * Parcelable playlist of one album's chapters whose index cursor steps forward or back and wraps
 * at both ends.
 */
package com.dalsato.soda.biz.audio.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 播放列表信息
 */
@Parcelize
data class PlayListEntity(
    /**
     * 专辑id
     */
    val albumId: Long = -1,
    /**
     * 专辑名称
     */
    val albumName: String = "",

    val albumCoverUrl: String = "",

    val items: List<ChapterListInfoEntity> = emptyList(),

    var index: Int = 0,
) : Parcelable {

    /**
     * 获取下一章节，到末尾后回到第一章
     */
    fun nextChapter(): ChapterListInfoEntity? = synchronized(lock) {
        // With three items and index 2, index becomes 3 and wraps to 0; on an empty list the check
        // below returns null.
        index += 1
        if (index >= items.size) {
            index = 0
        }
        return if (index in 0 until items.size) {
            items[index]
        } else {
            null
        }
    }

    /**
     * 获取上一章节
     */
    fun previousChapter(): ChapterListInfoEntity? = synchronized(lock) {
        index -= 1
        // On an empty list this sets index to -1, so null is returned.
        if (index <= -1) {
            index = items.size - 1
        }
        return if (index in 0 until items.size) {
            items[index]
        } else {
            null
        }
    }

    companion object {
        /**
         * One lock shared by every PlayListEntity instance.
         */
        private val lock = Unit
    }
}
