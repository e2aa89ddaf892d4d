package com.dalsato.soda.api.main.find

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 专辑数据
 */
@JsonClass(generateAdapter = true)
@Keep
data class FindAlbumInfoData(
    /**
     * 专辑id
     */
    val albumId: Long?,

    /**
     * 专辑名
     */
    val albumName: String?,

    /**
     * 专辑封面
     */
    val albumCover: String?,

    /**
     * 专辑状态
     */
    val albumStatus: Int?,

    /**
     * 标签字符串
     */
    val labelNames: String?,

    /**
     * 更新时间
     */
    val updateTime: Long?
)
