package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 分类Tab标签
 */
@Keep
@JsonClass(generateAdapter = true)
data class CategoryLabelData(
    val id: Long?,
    val labelName: String?,
    val parentId: Long?,
    val children : List<CategoryLabelData>?
)
