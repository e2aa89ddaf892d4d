/*
 * Describes one voice search record: ids, album and chapter names, labels, cover URL, remark and a
 * Long publish time, all nullable.
 */
package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VoiceInfoData(
    val id: Long?,
    val albumId: Long?,//albumId
    val albumName: String?,
    val chapterName: String?,
    val labelNames: List<String>?,
    val coverUrl: String?,
    val searchType: String?,
    val remark: String?,
    val publishTime: Long?
)
