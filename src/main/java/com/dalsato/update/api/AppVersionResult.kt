/*
 * Top-level response wrapper holding the optional android update record.
 */
package com.dalsato.update.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)

data class AppVersionResult(
    val android: AppVersionInfo?,
)
