/*
 * Holds a price localized for the user's region, read from JSON and passable as a Parcelable.
 */
package com.dalsato.biz.recharge.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class LocalePrice constructor(
    val localePrice: String?,
    val localeCurrency: String?,
    val formattedPrice: String?,
) : Parcelable {
    val displayPrice: String?
        get() {
            // Either part being blank gives null; otherwise currency and amount are joined by a
            // space, e.g. "EUR" and "4.99" give "EUR 4.99".
            if (localeCurrency.isNullOrBlank() || localePrice.isNullOrBlank()) return null
            return "$localeCurrency $localePrice"
        }
}
