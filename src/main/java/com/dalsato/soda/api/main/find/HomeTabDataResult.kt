package com.dalsato.soda.api.main.find

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

// 发现
@JsonClass(generateAdapter = true)
@Keep
data class HomeTabDataResult(
    val tabs: List<HomeTabData>? = null, //栏目类型
    val index: Int? = null, //默认索引
)
