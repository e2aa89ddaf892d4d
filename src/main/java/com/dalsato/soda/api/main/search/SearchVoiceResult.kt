/*
 * Holds one page of voice search results: the search key, paging counters and a nullable list of
 * VoiceInfoData records.
 */
package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SearchVoiceResult(
    val  likeSearch :Int?,
    val  searchKey : String?,
    val  current : Int?,  //分页当前索引
    val  total : Int?,    //分页总条数
    val  pages : Int?,    //总页数
    val records : List<VoiceInfoData>?
)
