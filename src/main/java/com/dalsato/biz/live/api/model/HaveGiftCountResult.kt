/*
 * Wraps one required, non-null count of gifts held.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HaveGiftCountResult(
    val haveGiftCount: Int
)
