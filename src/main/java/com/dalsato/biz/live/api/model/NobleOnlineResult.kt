/*
 * Moshi-serialized data class holding two nullable UserOnline lists, kept from shrinking.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NobleOnlineResult(val users: List<UserOnline>?,
                        val records: List<UserOnline>?)
