/*
 * Account profile that is parcelable and read by Moshi; every field is nullable and defaults to
 * null, so any key may be absent.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class AccountInfos(
    val accountId: String? = null,
    val accountIdIcon: String? = null,
    val accountIdType: Int? = null,
    val gender: Int? = null,
    val avatarUrl: String? = null,
    val nickName: String? = null
) : Parcelable
