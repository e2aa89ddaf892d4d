/*
 * Holds one country record: id, country code, names in three languages and mobile prefix, each
 * nullable.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryInfoData(
    val id: Long?,
    val countryCode: String?,
    val countryEnName: String?,
    val countryZhCnName: String?,
    val countryZhTwName: String?,
    val mobilePrefix: String?,
)
