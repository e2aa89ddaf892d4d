/*
 * Data class holding a required UserInfo and an optional second UserInfo and String, both
 * defaulting to null.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UpdateRegisterInfoResult(
    val me: UserInfo,
    val targetUser: UserInfo? = null,
    val doorbell: String? = null
)
