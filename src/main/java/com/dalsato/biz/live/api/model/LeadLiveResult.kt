/*
 * Wraps one required UserInfo object read from a JSON reply.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.account.model.UserInfo

@Keep
@JsonClass(generateAdapter = true)
data class LeadLiveResult(
    val user: UserInfo,
)
