/*
 * Holds one background entry read from JSON; every field is nullable and has a default value.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LiveBackground(
    val id: Int? = 0,
    val imageUrl: String? = "",
    val name: String? = "",
    val orderNum: Int? = 0,
    val userId: String? = ""
)
