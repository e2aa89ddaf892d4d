package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 专辑搜索列表结果 (分页)
 */
@Keep
@JsonClass(generateAdapter = true)
data class AlbumListResult(
    val albumType: Int?,
    val current: Int?,
    val pages: Int?,
    val records: List<AlbumInfoData>?,
    val searchCount: Boolean?,
    val size: Int?,
    val total: Int?,
) {
    /** 是否还有下一页 */
    val hasMore: Boolean get() = current != null && pages != null && current < pages
}
