/*
 * Tag model that can be parcelled and read from or written to JSON, carrying an optional parent
 * and per-locale names; getLocalizedName picks which name to show.
 */
package com.dalsato.account.model

import android.os.Parcelable

import androidx.annotation.Keep

import app.common.LocaleInfo

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ChildTag(
    val id: Long,
    val name: String?,
    val parentId: Long?,
    val parentName: String?,
    val tagI18N: TagI18N?,
    @Json(ignore = true)
    var isChoose: Boolean = false
) : Parcelable {
    @Parcelize
    @JsonClass(generateAdapter = true)
    @Keep
    data class TagI18N(
        @Json(name = "zh_TW")
        val zhTW: String? = null,
        @Json(name = "en_US")
        val enUS: String? = null,
        @Json(name = "zh_CN")
        val zhCN: String? = null
    ) : Parcelable

    /**
     * Reads LocaleInfo.localeTag on every call, and a missing translation falls back to name
     * rather than to English: for example, locale zh_CN with zhCN null returns name.
     */
    fun getLocalizedName(): String? {
        return when (LocaleInfo.localeTag) {
            "zh_TW" -> tagI18N?.zhTW
            "zh_CN" -> tagI18N?.zhCN
            "en_US" -> tagI18N?.enUS
            // Any other locale uses the English name
            else -> tagI18N?.enUS
        } ?: name
    }
}
