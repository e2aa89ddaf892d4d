/*
 * Carries four nullable host strings, read and written as JSON by a generated Moshi adapter.
 */
package com.dalsato.account.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GameInfo(
    val gameHost: String?,
    val gameWsHost: String?,
    val gameHostAbroad: String?,
    val gameHostCn: String?,
)
