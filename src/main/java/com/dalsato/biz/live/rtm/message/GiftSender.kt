/*
 * JSON-mapped value with required id and name strings and optional tags defaulting to null.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GiftSender(
    val targetUserId: String,
    val targetUserName: String,
    val targetUserTags: List<UserTag>? = null
)
