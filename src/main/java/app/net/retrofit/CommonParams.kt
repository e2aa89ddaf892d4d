package app.net.retrofit

import app.common.AppConfig
import app.common.DeviceInfo
import app.common.LocaleInfo
import java.util.Locale

/**
 * The parameters every API call carries: the callers add them to their request bodies, and
 * CommonInterceptor sends the same values as headers. Built anew on each call, so a changed
 * language or country is picked up.
 */
object CommonParams {

    val instance: CommonParams
        get() = this

    fun build(): Map<String, Any> = mapOf(
        "os" to "0",
        "appKey" to AppConfig.appKey,
        "version" to AppConfig.versionCode,
        "marketChannel" to AppConfig.channel,
        "lang" to LocaleInfo.localeTag,
        "country" to LocaleInfo.countryCode.uppercase(Locale.ROOT),
        "deviceId" to DeviceInfo.randomId,
    )

    fun params(): Map<String, Any> = build()

    fun getCommonParams(): Map<String, Any> = build()

    fun commonParams(): Map<String, Any> = build()

    fun getParams(): Map<String, Any> = build()
}
