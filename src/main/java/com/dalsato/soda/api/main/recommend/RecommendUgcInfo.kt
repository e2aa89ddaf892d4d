/*
 * Represents one recommended chapter item: album and chapter fields come from JSON, counters and
 * statuses stay mutable, and userDetailLoaded is excluded from JSON. The helpers derive a cover
 * image, a share string and a like check from these fields without changing them.
 */
package com.dalsato.soda.api.main.recommend

import android.text.SpannableStringBuilder

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.dalsato.account.model.UserInfo

@JsonClass(generateAdapter = true)
@Keep
data class RecommendUgcInfo(
    val albumId: Long? = null,
    val albumName: String? = null,
    val albumCoverUrls: List<String>? = null,
    val chapterId: Long? = null,
    val chapterName: String? = null,
    val chapterCoverUrls: List<String>? = null,
    val chapterContentUrl: String? = null,
    var collectionQty: Int? = null,
    var subscribeStatus: Boolean? = null,
    var likeQty: Int? = null,
    var likeStatus: Boolean? = null,
    var shareQty: Int? = null,
    var userInfo: UserInfo? = null,
    val shareH5Url: String? = null,
    @Json(ignore = true)
    var userDetailLoaded: Boolean = false
) {
    
    
    // Falls back to the first album cover when the chapter has no usable cover.
    fun getCoverImage(): String? {
        // Only the first chapter cover is checked, so ["", "x.jpg"] still falls back to the album;
        // the album cover is not checked for blankness and may be null.
        return chapterCoverUrls?.firstOrNull()?.takeIf { it.isNotBlank() }
            ?: albumCoverUrls?.firstOrNull()
    }
    
    
    /**
     * Non-blank parts are joined with single spaces, e.g. album "A", chapter "B", url "u" gives "A
     * B u"; a blank album name leaves a leading space, " B u".
     */
    fun getShareText(): String {
        val builder = SpannableStringBuilder()
        if (!albumName.isNullOrBlank()) {
            builder.append(albumName)
        }
        if (!chapterName.isNullOrBlank()) {
            builder.append(" ").append(chapterName)
        }
        if (!shareH5Url.isNullOrBlank()) {
            builder.append(" ").append(shareH5Url)
        }
        return builder.toString()
    }
    
    
    /**
     * Null is treated as not liked.
     */
    fun isLike(): Boolean {
        return likeStatus == true
    }
}
