package com.dalsato.soda.api.main.find

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

// 发现-语音
@JsonClass(generateAdapter = true)
@Keep
data class FindVoiceListResult(
    val recommend: List<FindVoiceInfoData>? = null, //推荐
)
