/*
 * Optional noble status fields, parcelable through @Parcelize and read by Moshi.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class NobleInfo(
    val isNoble: Boolean? = null,
    val nobleLevel: String? = null,
    val nobleEndTime: Long? = null
) : Parcelable {
    /**
     * Null counts as 0; a value of 5 gives 5000.
     */
    val nobleEndTimeMillis: Long
        get() = (nobleEndTime ?: 0) * 1000
}
