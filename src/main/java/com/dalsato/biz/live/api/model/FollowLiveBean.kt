/*
 * Pairs a nullable Int status with a nullable LivesListBean, both defaulting to null.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FollowLiveBean(
    val status: Int? = null,
    val info: LivesListBean? = null
)
