/*
 * Describes an open, mutable paging envelope that defaults to page 1 of 1, size 10 and total 0;
 * toString leaves out the vos items.
 */
package com.dalsato.base.auge.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
open class PageInfo<T>(
    var pageIndex: Int = 1,
    var pageCount: Int = 1,
    var total: Int = 0,
    var pageSize: Int = 10,
    var vos: List<T>?
) {
    override fun toString(): String {
        return "current: $pageIndex pages: $pageCount total $total size $pageSize"
    }
}
