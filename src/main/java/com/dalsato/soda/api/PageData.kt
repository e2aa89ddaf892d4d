/*
 * Holds one page of results read by Moshi, with nullable counters and records.
 */
package com.dalsato.soda.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 分页结构
 */
@Keep
@JsonClass(generateAdapter = true)
class PageData<out T> {
    val current: Int? = null
    val pages: Int? = null
    val records: List<T>? = null
    val size: Int? = null
    val total: Int? = null

    /**
     * False when either counter is missing; for example, current 2 and pages 3 gives true, while 3
     * of 3 gives false.
     */
    val hasMore: Boolean
        get() = current != null && pages != null && current < pages
}
