package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 分类列表
 */
@Keep
@JsonClass(generateAdapter = true)
data class CategoryItemData(
    val cateCover: String?,

    //分类名称
    val cateName: String?,

    val id: Long?,

    val labelId: Long?,
    val labelTypeEnum: String?,
)
