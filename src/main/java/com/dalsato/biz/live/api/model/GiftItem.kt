/*
 * Pairs a Gift with a selection flag kept apart from Gift.isSelected.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

@Keep
data class GiftItem(
    var isSelected: Boolean = false,
    val gift: com.dalsato.biz.live.api.model.Gift
)
