/*
 * Holds one voice row of the find list, with helpers that turn its millisecond duration into whole
 * seconds or minutes, and a DiffUtil callback for list adapters. Each instance gets a new random
 * randomId by default, and the callback relies on it in both checks.
 */
package com.dalsato.soda.biz.main.find.viewmodel

import androidx.recyclerview.widget.DiffUtil
import java.util.UUID

/**
 *<pre>
 * 声音数据
 *
 *</pre>
 *
 */
data class FindVoiceInfoEntity(
    /**
     * 随机唯一码
     */
    val randomId: UUID = UUID.randomUUID(),
    /**
     * 声音id
     */
    val chapterId: Long,
    /**
     * 专辑id
     */
    val albumId: Long,
    /**
     * 专辑名
     */
    val albumName: String,
    /**
     * 封面图
     */
    val chapterCover: String,
    /**
     * 章节名字
     */
    val chapterName: String,
    /**
     * 章节发布时间
     */
    val publishTime: Long,
    /**
     * 标签名字
     */
    val labelNames: String,
    /**
     * 播放次数
     */
    val playQty: Long,
    /**
     * 热度
     */
    val heatValue: Long,
    /**
     * 章节时长
     */
    val chapterDurationMs: Long,
    /**
     * 用户对应声音播放进度
     */
    val userPlayDurationMs: Long,
) {

    /**
     * The division truncates toward zero, so 90_500 ms gives 90; a zero or negative duration gives
     * 0.
     */
    fun getChapterDurationSeconds() = if (chapterDurationMs <= 0) 0 else chapterDurationMs.div(1000).toInt()

    fun getChapterDurationMinutes() = if (chapterDurationMs <= 0) 0 else chapterDurationMs.div(60_000).toInt()

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<FindVoiceInfoEntity> =
            object : DiffUtil.ItemCallback<FindVoiceInfoEntity>() {
                // randomId is new for each entity built, so rows from two separate loads are never
                // the same item, even with equal album and chapter ids; copy keeps randomId.
                override fun areItemsTheSame(
                    oldItem: FindVoiceInfoEntity,
                    newItem: FindVoiceInfoEntity,
                ): Boolean =
                    oldItem.albumId == newItem.albumId
                            && oldItem.chapterId == newItem.chapterId
                            && oldItem.randomId == newItem.randomId

                // Data class equality also compares randomId.
                override fun areContentsTheSame(
                    oldItem: FindVoiceInfoEntity,
                    newItem: FindVoiceInfoEntity,
                ): Boolean =
                    oldItem == newItem
            }
    }

}
