/*
 * Holds one account's id, icon, id type and gender, all optional, as read from JSON.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AccountInfos(
    val accountId: String?,
    val accountIdIcon: String?,
    val accountIdType: Int?,
    val gender: Int?
)
