/*
 * Immutable JSON model holding an optional special-effects object, an integer total that defaults
 * to 0, and an optional user number.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.dalsato.account.model.SelfSpecialEffectsVO
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VosResult(
    val specialEffectsVO: SelfSpecialEffectsVO? = null,
    val totalValue: Int = 0,
    val userNumber: String? = null
)
