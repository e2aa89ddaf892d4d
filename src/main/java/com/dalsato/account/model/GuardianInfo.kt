/*
 * Carries one optional guardian flag, null by default; parcelable and mapped to JSON through
 * Moshi.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class GuardianInfo(
    val isGuardian: Boolean? = null
) : Parcelable
