/*
 * Carries an optional popularity value that is null when not given.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LiveHotValueResult(
    val popularityVal: Int? = null
)
