/*
 * Holds three optional strings, each defaulting to null, read from JSON by Moshi and written to
 * Parcels via Parcelize.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ContributionUser(
    val userId: String? = null,
    val nickName: String? = null,
    val avatarUrl: String? = null,
) : Parcelable
