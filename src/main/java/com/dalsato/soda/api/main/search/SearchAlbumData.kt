package com.dalsato.soda.api.main.search

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 搜索结果分类专辑
 */
@Keep
@JsonClass(generateAdapter = true)
data class SearchAlbumData(
  val id: Long?,
  val albumName: String?,
  val labelNames: List<String>?,
  val coverUrl: String?,
  // 搜索类型
  val searchType: String?,

  val remark: String?,//简介
  val subscribeStatus: Boolean?
)
