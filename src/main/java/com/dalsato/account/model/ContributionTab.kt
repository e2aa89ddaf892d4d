/*
 * Tab with a display name and slug, both required in JSON.
 */
package com.dalsato.account.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ContributionTab(
    val tabName: String,
    val slug: String
)
