/*
 * Moshi data class pairing an Int num with a nullable UserOnline list.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OnlineModel(
    val num: Int,
    val users: List<UserOnline>?,
)
