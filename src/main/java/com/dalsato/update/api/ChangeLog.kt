/*
 * Parcelable, JSON-mapped set of changelog texts in three locales; updateContent picks one by
 * LocaleInfo.locale, read on each access.
 */
package com.dalsato.update.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale
import kotlinx.parcelize.Parcelize
import app.common.LocaleInfo

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class ChangeLog(
    val zh_CN: String?,
    val zh_TW: String?,
    val en_US: String?,
) : Parcelable {
    val updateContent: String
        get() = if (LocaleInfo.locale == Locale.CHINA) {
            zh_CN ?: ""
        } else if (LocaleInfo.locale == Locale.TAIWAN) {
            zh_TW ?: ""
        } else if (LocaleInfo.locale == Locale.ENGLISH
            || LocaleInfo.locale == Locale.US
        ) {
            // Reached only for plain en or en-US; other English variants such as en-GB fall
            // through to the zh_TW default.
            en_US ?: ""
        } else {// 默认
            zh_TW ?: ""
        }
}
