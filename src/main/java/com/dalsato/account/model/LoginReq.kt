/*
 * Login parameters handled by Moshi: loginType is required, and each of the nine other fields is a
 * nullable String defaulting to null, so a caller passes only the ones it needs.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LoginReq(
    val loginType: Int,
    val code: String? = null,
    val deviceId: String? = null,
    val mobileCountry: String? = null,
    val mobilePhone: String? = null,
    val userId: String? = null,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val token: String? = null,
    val email: String? = null,
)
