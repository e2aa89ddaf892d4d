/*
 * Holds optional user, live, text and cursor values, each defaulting to null when not given.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.dalsato.account.model.UserInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LiveGuide(
    val userInfo: UserInfo? = null,
    val liveInfo: FeedListResult.LiveInfo? = null,
    val text: String? = null,
    val cursor: String? = null
)
