/*
 * Wraps an optional list of LiveMessage values, null when omitted.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LiveWordsResult(
    val messages: List<LiveMessage>? = null
)
