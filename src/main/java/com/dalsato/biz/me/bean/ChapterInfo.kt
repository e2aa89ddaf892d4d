/*
 * Holds one chapter's album, playback and listener data. Every field is nullable and defaults to
 * null, so any name missing from the JSON stays null. @Keep keeps the class through code
 * shrinking.
 */
package com.dalsato.biz.me.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChapterInfo(
    val albumId: Long? = null,
    val albumName: String? = null,
    val chapterId: Long? = null,
    val chapterName: String? = null,
    val chapterCoverUrl: String? = null,
    val contentUrl: String? = null,
    val collect: Boolean? = null,
    val listenersNum: Int? = null,
    val chapterDuration: Long? = null,
    val userPlayDuration: Long? = null,
)
