/*
 * Exposes locale, time-zone and region values that are re-read from the JVM defaults on every
 * access. isChinaRegion lets the test config override the region: System compares countryCode with
 * "cn" or "0", while China and Other force true and false.
 */
package app.common

import com.dalsato.base.test.TestConfigCenter
import config.CountryType
import java.util.Locale
import java.util.TimeZone

object LocaleInfo {
    var localeTag: String = ""
    val locale: Locale
        get() = Locale.getDefault() ?: Locale.TAIWAN

    val country2: String
        get() = locale.country ?: ""

    val language2: String
        get() = locale.language ?: ""

    val script2: String
        get() = locale.script ?: ""

    var countryCode: String = ""


    val timeZoneId: String
        get() = TimeZone.getDefault().id

    val isChinaRegion: Boolean
        get() = when (TestConfigCenter.getCountryType()) {
            CountryType.System -> countryCode == "cn" || countryCode == "0"
            CountryType.China -> true
            CountryType.Other -> false
        }
}
