/*
 * Pairs two nullable strings for JSON conversion by SearchTypeDataJsonAdapter.
 */
package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SearchTypeData(
    val searchType: String?,
    val typeName: String?
)
