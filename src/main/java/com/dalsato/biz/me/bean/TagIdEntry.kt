/*
 * Holds an optional parent tag alongside a required list of all tags.
 */
package com.dalsato.biz.me.bean

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.account.model.ParentTag

@JsonClass(generateAdapter = true)
@Keep
data class TagIdEntry(
        val parentVo: ParentTag?,
        val allLists: List<ParentTag>
)
