/*
 * Pairs a highlighted list of countries with the full list; either may be null.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryInfoResult(
    val hotList: List<CountryInfoData>?,
    val list: List<CountryInfoData>?,
)
