/*
 * Carries a chat text and the user who sent it, both required, plus a top flag that has no
 * default.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.account.model.UserInfo

@Keep
@JsonClass(generateAdapter = true)
data class LiveTextMessage(
    val user: UserInfo,
    val text: String,
    val isTop: Boolean?
)
