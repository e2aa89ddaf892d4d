package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 专辑搜索结果数据
 */
@Keep
@JsonClass(generateAdapter = true)
data class AlbumInfoData(
    val id: Long?,
    val albumName: String?,
    val albumRemark: String?,
    val avatarUrl: String?,
    val collectionQty: Int?,         // 收藏数量
    val coverUrl: String?,
    val nickname: String?,           // 昵称
    val labelName: String?,          // 分类标签
    val playQty: Long?,              // 播放次数
    val heatValue: Long?,            // 热度值
    val timestamp: Long?,
)
