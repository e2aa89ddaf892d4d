/*
 * Pairs a millisecond timestamp with a user id, both required in JSON.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LeadLiveRecord(
    // 隐藏时间
    val timeMs: Long,
    // 隐藏的用户id
    val userId: String,
)
