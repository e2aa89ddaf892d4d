/*
 * Wraps an optional chapter list; hasMore is true only when that list is non-null and non-empty.
 */
package com.dalsato.biz.me.bean

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class UserChapterResult(val chapterVoList: List<ChapterInfo>? = null) {

    val hasMore: Boolean
        get() = !chapterVoList.isNullOrEmpty()
}
