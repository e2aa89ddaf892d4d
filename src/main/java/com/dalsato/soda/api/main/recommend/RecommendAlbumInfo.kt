/*
 * Holds one recommended chapter card from JSON. Every field is nullable and defaults to null. The
 * count and status fields are var, so they can be changed after parsing. The cover, share text and
 * like flag are derived from the fields on each read.
 */
package com.dalsato.soda.api.main.recommend

import android.text.SpannableStringBuilder

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.account.model.UserInfo

@Keep
@JsonClass(generateAdapter = true)
data class RecommendAlbumInfo(
    val cardColor: String? = null,    //    卡片背景色
    val albumId: Long? = null,        //    专辑Id
    val albumName: String? = null,
    val albumCoverUrls: List<String>? = null,
    val chapterId: Long? = null,    //    话Id
    val chapterName: String? = null,    //    话名称
    val chapterCoverUrls: List<String>? = null, // 不一定有
    val chapterContentUrl: String? = null,
    var collectionQty: Int? = null,
    var subscribeStatus: Boolean? = null,
    var likeQty: Int? = null,
    var likeStatus: Boolean? = null,
    var shareQty: Int? = null,
    val userInfo: UserInfo? = null,
    val shareH5Url: String? = null    //    分享链接
) {
    /**
     * 优先使用话封面
     */
    val coverImage: String? get() {
       // Only the first chapter cover URL is checked. For example, chapterCoverUrls ["", "x"]
       // falls back to the album's first URL. The album URL is not checked for blankness and may
       // itself be null.
       return  chapterCoverUrls?.firstOrNull()?.takeIf{it.isNotBlank()} ?: albumCoverUrls?.firstOrNull()
    }

    /**
     * Appends each non-blank part, putting one space before the chapter name and before the URL.
     * For example, albumName "A", chapterName null and shareH5Url "u" give "A u".
     */
    val shareText: String get() {
        val spannableStringBuilder = SpannableStringBuilder()
        if(!albumName.isNullOrBlank()) {
            spannableStringBuilder.append(albumName)
        }
        if(!chapterName.isNullOrBlank()) {
            spannableStringBuilder.append(" ")
            spannableStringBuilder.append(chapterName)
        }
        if(!shareH5Url.isNullOrBlank()) {
            spannableStringBuilder.append(" ")
            spannableStringBuilder.append(shareH5Url)
        }
        return spannableStringBuilder.toString()
    }

    /**
     * A null likeStatus counts as not liked.
     */
    val isLike get() = likeStatus == true

}
