/*
 * Holds four nullable integers with no defaults, read from JSON by Moshi and written to Parcels
 * via Parcelize.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ExpConfig(
    val watchMinutes: Int?,
    val watchExp: Int?,
    val sendMessageExp: Int?,
    val expPerDiamond: Int?
) : Parcelable
