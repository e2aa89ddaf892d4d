/*
 * Decoded response holding nullable lists of business codes and room categories, neither with a
 * default.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BusinessListResult(
    val businessCodes: List<Int>?,
    val categoryList: List<RoomCategory>?
)
