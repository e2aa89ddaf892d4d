/*
 * Carries one page of results with a next-page flag and an optional current index; toString shows
 * only the list size.
 */
package com.dalsato.base.auge.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Page<T>(
    var hasNextPage: Boolean = false,
    var current: Int? = null,
    var list: List<T>?
) {
    override fun toString(): String {
        return "hasNextPage=$hasNextPage current=$current list size=${list?.size}"
    }
}
