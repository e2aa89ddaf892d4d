package com.dalsato.soda.api.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so a missing or null key decodes to null instead of failing the whole
 * chapter.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ChapterListInfoData(
    val id: Long?,//音频章节id
    val albumId: Long?,
    val chapterName: String?,//音频章节名称
    val coverUrl: String?,//音频封面url
    val chapterDuration: Long?,//音频总时长
    val userPlayDuration: Long?,//用户播放时长
    val likeStatus: Boolean?,// 用户是否点赞 true点赞 false未点赞
    val chapterSort: Int?,    //排序
    val commentQty: Int?,//评论数
    val likeQty: Int?,//点赞数
    val playQty: Int?, //播放数
    val remark: String?,//简介
    val updateTime: String?//更新时间
) {
}
