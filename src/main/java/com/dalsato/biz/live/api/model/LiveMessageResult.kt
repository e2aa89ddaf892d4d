/*
 * Moshi-serializable holder for one optional message, defaulting to null.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LiveMessageResult(
    val message: String? = null
)
