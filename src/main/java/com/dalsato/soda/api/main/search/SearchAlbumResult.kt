/*
 * One page of album search results, with a flag for further pages.
 */
package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 专辑搜索响应
 */
@Keep
@JsonClass(generateAdapter = true)
data class SearchAlbumResult(
    val likeSearch: Int?,
    val searchKey: String?,
    val current: Int?,
    val pages: Int?,
    val records: List<SearchAlbumData>?
) {
    /**
     * False if either value is null; current 2 and pages 3 give true.
     */
    val hasMore: Boolean get() = current != null && pages != null && current < pages
}
