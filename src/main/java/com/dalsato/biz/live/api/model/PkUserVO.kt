/*
 * Holds one user record decoded from JSON, with every field nullable so absent keys simply become
 * null.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PkUserVO(
    val userId: String?,
    val accountId: String?,
    val avatarUrl: String?,
    val roomType: Int?,
    val nickName: String?,
    val userNum: Int?
)
