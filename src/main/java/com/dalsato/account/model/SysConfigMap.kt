/*
 * Holds seven nullable settings. @JsonClass makes Moshi use SysConfigMapJsonAdapter, which passes
 * null for every key that is absent from the JSON.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.dalsato.base.auge.bean.CNDomains
import gender.Gender

@Keep
@JsonClass(generateAdapter = true)
data class SysConfigMap(
    val hotLiveCount: Int?,
    val defaultGender: Gender?,
    val cnDomains: CNDomains?,
    val leadLiveConfig: LeadLiveConfig?,
    val recommendedUserUrl: String?,
    val roomNoticeStrategy: Int?,
    val deferredDeepLinkTimeout: Long?,
)
