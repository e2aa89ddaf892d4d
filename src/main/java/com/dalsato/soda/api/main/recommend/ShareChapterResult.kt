/*
 * Carries one non-null share count, serialized through a generated Moshi adapter.
 */
package com.dalsato.soda.api.main.recommend

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ShareChapterResult(
    val shareQty: Int,
)
