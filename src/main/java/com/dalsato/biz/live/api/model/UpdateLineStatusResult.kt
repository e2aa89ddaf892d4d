package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

// 切换线路返回值
@Keep
@JsonClass(generateAdapter = true)
data class UpdateLineStatusResult (val killChannel : Boolean?)
