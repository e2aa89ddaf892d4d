package com.dalsato.soda.api.main.find

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

// 发现
@JsonClass(generateAdapter = true)
@Keep
data class HomeTabData(
    val labelId: Long?,
    val labelName: String?,
    val cateId: Long?,
    val indexType: Int?,
    val labelTypeEnum: String?
)
