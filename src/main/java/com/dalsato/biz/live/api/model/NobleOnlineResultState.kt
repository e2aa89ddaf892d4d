/*
 * Moshi data class with a nullable UserOnline list and error message, both defaulting to null.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
@Keep
data class NobleOnlineResultState(
    val users: List<UserOnline>? = null,
    val errorMsg: String? = null
)
