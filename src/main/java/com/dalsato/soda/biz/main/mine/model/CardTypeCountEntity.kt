/*
 * Moshi-mapped record pairing a card type with its count and optional image strings.
 */
package com.dalsato.soda.biz.main.mine.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CardTypeCountEntity(
    val cardType: Int,
    val count: Long,
    val imgs: List<String>?
)
