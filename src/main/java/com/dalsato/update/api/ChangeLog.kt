package com.dalsato.update.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale
import kotlinx.parcelize.Parcelize
import util.FooterDimens

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class ChangeLog(
    val zh_CN: String?,
    val zh_TW: String?,
    val en_US: String?,
) : Parcelable {
    /**
     * Locales must match exactly. Any other locale, such as en_GB, gets zh_TW, and a matched
     * locale with no text gives "" rather than another language.
     */
    val updateContent: String
        get() = if (FooterDimens.currentLocale() == Locale.CHINA) {
            zh_CN ?: ""
        } else if (FooterDimens.currentLocale() == Locale.TAIWAN) {
            zh_TW ?: ""
        } else if (FooterDimens.currentLocale() == Locale.ENGLISH
            || FooterDimens.currentLocale() == Locale.US
        ) {
            en_US ?: ""
        } else {// 默认
            zh_TW ?: ""
        }
}
