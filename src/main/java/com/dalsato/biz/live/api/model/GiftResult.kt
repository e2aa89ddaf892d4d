/*
 * Holds a nullable log id and success count, each defaulting to zero.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GiftResult(
    val logId:Long?=0L,
    val succeedCount:Int?=0
)
