/*
 * Holds one voice entry whose fields are all nullable and derives non-null values from it. The two
 * duration getters convert seconds to milliseconds, and the cover and publish-time getters fall
 * back from one field to another.
 */
package com.dalsato.soda.api.main.find

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 声音数据
 */
@JsonClass(generateAdapter = true)
@Keep
data class FindVoiceInfoData(

    /**
     * 声音id
     */
    val chapterId: Long?,

    /**
     * 专辑id
     */
    val albumId: Long?,

    /**
     * 专辑名
     */
    val albumName: String?,

    /**
     * 封面
     */
    val chapterCover: String?,

    /**
     * 封面
     */
    val coverUrl: String?,

    /**
     * 声音名
     */
    val chapterName: String?,

    /**
     * 创建时间
     */
    val createTime: Long?,

    /**
     * 发布时间
     */
    val pubDate: Long?,

    /**
     * 标签
     */
    val labelNames: String?,

    /**
     * 播放数
     */
    val playQty: Long?,

    /**
     * 热值
     */
    val heatValue: Long?,

    /**
     * 声音时长（单位秒）
     */
    val chapterDuration: Long?,

    /**
     * 用户播放时长（单位秒）
     */
    val userPlayDuration: Long?

) {

    /**
     * 获取声音时长（单位毫秒）
     */
    fun getChapterDurationMs(): Long {
        // Multiplies seconds by 1000, so 90 becomes 90000; a null duration yields 0.
        return chapterDuration?.times(1000L) ?: 0
    }

    /**
     * 获取用户播放时长（单位毫秒）
     */
    fun getUserPlayDurationMs(): Long {
        // Uses the same conversion as getChapterDurationMs, so a null play time reads as 0 ms.
        return userPlayDuration?.times(1000L) ?: 0
    }

    /**
     * 获取扩展封面
     */
    fun getCoverUrlEx(): String {
        // Only null falls through: coverUrl wins whenever it is non-null, otherwise chapterCover,
        // otherwise an empty string.
        return coverUrl ?: chapterCover ?: ""
    }

    /**
     * 获取扩展发布时间
     */
    fun getPublishTimeEx(): Long {
        // pubDate is preferred and createTime is the fallback; the result is 0 when both are null.
        return pubDate ?: createTime ?: 0
    }
}
