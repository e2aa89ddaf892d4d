/*
 * Holds one optional rank URL, deserialized from JSON by Moshi.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RankInfo(
    val rankUrl: String?
)
