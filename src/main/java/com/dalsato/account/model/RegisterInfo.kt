/*
 * Carries two optional registration flags, either of which may be absent from JSON.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RegisterInfo(
    val isCompletionProfileEnabled: Boolean?,
    val isGenderRequired: Boolean?
)
