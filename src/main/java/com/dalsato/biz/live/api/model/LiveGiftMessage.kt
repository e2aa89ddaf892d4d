/*
 * Pairs a UserInfo and a Gift with a quantity and an optional isTop flag, for Moshi's generated
 * adapter.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.account.model.UserInfo

@JsonClass(generateAdapter = true)
@Keep
data class LiveGiftMessage(
    val user: UserInfo,
    val gift: Gift,
    val quantity: Int,
    val isTop: Boolean?,
)
