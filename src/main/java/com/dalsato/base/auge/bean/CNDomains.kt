/*
 * Holds five nullable domain strings, any of which may be absent from JSON.
 */
package com.dalsato.base.auge.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CNDomains(
    val api: String?,
    val oss: String?,
    val osstp: String?,
    val ossmt: String?,
    val h5app: String?,
)
