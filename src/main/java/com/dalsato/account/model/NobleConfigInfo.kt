/*
 * Holds two optional strings that default to null when left out.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NobleConfigInfo(
    val nobleDetailUrl: String? = null,
    val noblePayUrl: String? = null
)
