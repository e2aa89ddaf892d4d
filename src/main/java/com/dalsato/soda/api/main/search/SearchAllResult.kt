package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 全局搜索响应
 */
@Keep
@JsonClass(generateAdapter = true)
data class SearchAllResult(
    val hasVal: Int?,
    val likeSearch: Int?,
    val searchKey: String?,
    val searchTypes: List<SearchTypeData>?,
    val voices: List<VoiceInfoData>?,
    val albums: List<SearchAlbumData>?,
    val current: Int?,
    val pages: Int?,
    val records: List<VoiceInfoData>?
)
