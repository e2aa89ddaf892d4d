package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * PK配置
 */

@Keep
@JsonClass(generateAdapter = true)
data class PrileTecConfigResult(
    val callTime: Int? = 0,
    val pkTime: Int? = 0,
    val punishTime: Int? = 0
)
