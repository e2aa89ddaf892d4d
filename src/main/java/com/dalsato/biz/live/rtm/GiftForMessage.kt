/*
 * Holds a gift attached to a chat message and picks its display label from the localized names map
 * by the app's current locale, falling back to the plain gift name.
 */
package com.dalsato.biz.live.rtm

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import app.common.LocaleInfo
import java.util.Locale

@Keep
@JsonClass(generateAdapter = true)
data class GiftForMessage(
    val id: Long,
    val giftType: Int?,
    val iconUrl: String?,
    val giftName: String?,
    val giftI18N: Map<String, String>?,
    val effects: String?,
    val diamondsPrice: Int?,
    val cornerIcon: String?,
    val mp4Url: String? = null,
    val quantity: Int
) {
    fun getDisplayContent(): String {
        val locale = LocaleInfo.locale
        val i18n = giftI18N
        // Locales compare by their string form, such as zh_CN or zh_TW; any other locale, English
        // included, reads the zh_US key.
        val content = if (locale.toString() == Locale.CHINA.toString())
            i18n?.get("zh_CN")
        else if (locale.toString() == Locale.TAIWAN.toString())
            i18n?.get("zh_TW")
        else i18n?.get("zh_US")
        // Fall back to the plain gift name when no localized text is available
        return if (content.isNullOrBlank()) giftName ?: "" else content
    }
}
