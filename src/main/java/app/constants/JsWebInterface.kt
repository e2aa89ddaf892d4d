/*
 * Gives a web page app and device data and signs its requests. buildAppInfo gathers session,
 * device, locale and server config into one JSON string. appSignForWeb is callable from
 * JavaScript: it parses the page's JSON arguments and returns {"sign": ...}. The signature comes
 * from signParams, which joins the sorted key=value pairs, appends a salt and hashes the result
 * through md5Hex.
 */
package app.constants

import android.os.Build
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.gyf.immersionbar.ImmersionBar
import org.json.JSONObject
import log.Logger
import app.common.AppConfig
import app.common.DeviceInfo
import app.common.LocaleInfo
import app.common.Persistent
import app.account.AppViewModel
import app.account.UserSession
import app.moshi.toJson
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class JsWebInterface(val activity: FragmentActivity) {

    /**
     * Null values, such as a missing game host or a null roomNumber, stay in the map, and the
     * toJson serializer decides whether they appear. A null result from toJson becomes an empty
     * string.
     */
    fun buildAppInfo(channelId: String? = "", roomNumber: Int?): String {
        Logger.info(TAG, "appInfo")
        return buildMap<String, Any?> {
            put("satoken", Persistent.saToken)
            put("brand", Build.BRAND)
            put("model", Build.MODEL)
            put("os", "0")
            put("appKey", "soda_android")
            put("osver", Build.VERSION.SDK_INT.toString())
            put("version", AppConfig.versionCode.toString())
            // Seconds, not milliseconds: for example, 12345678 ms becomes "12345".
            put("timestamp", (System.currentTimeMillis() / 1000).toString())
            put("lang", LocaleInfo.localeTag)
            put("country", LocaleInfo.countryCode.uppercase(Locale.ROOT))
            put("deviceId", DeviceInfo.randomId)
            put("marketChannel", AppConfig.channel)
            put("host", AppViewModel.sysConfig?.gameInfo?.gameHost)
            put("wsHost", AppViewModel.sysConfig?.gameInfo?.gameWsHost)
            put("channelId", channelId)
            put("roomNumber", roomNumber)
            put("userId", UserSession.getUserId())
            put("accountId", UserSession.getAccountId())
            put("cnDomains", AppViewModel.sysConfigMap?.cnDomains)
            put("isChina", LocaleInfo.isChinaRegion)
            put("statusBarHeight", ImmersionBar.getStatusBarHeight(activity))
        }.toJson().orEmpty()
    }


    /**
     * When JavaScript calls this method, it runs on a WebView binder thread, not on the main
     * thread.
     */
    @JavascriptInterface
    fun appSignForWeb(args: String): String {
        Logger.info("XBWebInterface", "appSignForWeb:${args}")
        // LONG_OR_DOUBLE makes whole numbers parse as Long, so a 5 is signed as "5" rather than
        // Gson's default "5.0".
        val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
        val params = gson.fromJson(args, Map::class.java) as Map<String, Any?>
        val sign = signParams(params, gson)
        val json = JSONObject().apply { put("sign", sign) }
        return json.toString()
    }


    /**
     * Returns the MD5 digest of bs as 32 lowercase hex characters.
     */
    fun md5Hex(bs: ByteArray): String {
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("MD5")
            md!!.reset()
            md.update(bs)
        } catch (e: NoSuchAlgorithmException) {
            println("NoSuchAlgorithmException caught!")
            System.exit(-1)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return md!!.digest().joinToString("") {
            // Masking with 0xff turns the signed byte into 0..255, so -1 gives "ff". Single digits
            // get a leading zero, so 10 gives "0a".
            val hex = Integer.toHexString(it.toInt() and 0xff)
            if (hex.length == 1) "0$hex" else hex
        }
    }


    /**
     * Example: {b=2, a="x", c=null} sorts to a, b, c and builds "a=x&b=2&". The pair for c is
     * skipped, the final "&" is dropped, the salt is appended and that string is hashed.
     */
    fun signParams(params: Map<String, Any?>, gson: Gson): String {
        // Parameters are signed in key order
        val contentBuilder = buildString {
            // Sorting makes the result independent of the order in which the page sent its keys.
            // Lists and arrays are written as Gson JSON, for example [1,2].
            params.toSortedMap().forEach { (key, value) ->
                when (value) {
                    is String -> append("$key=$value&")
                    is Number -> append("$key=$value&")
                    is List<*>,
                    is Array<*> -> append("$key=${gson.toJson(value)}&")

                    is Boolean -> append("$key=$value&")
                    // A null value adds no pair, so {a=null} signs the same as {}.
                    null -> {}
                    else -> append("$key=$value&")
                }
            }
        }
        // With no pairs, the hash covers the salt alone.
        val md5Base = if (contentBuilder.isNotEmpty()) {
            contentBuilder.substring(0, contentBuilder.length - 1).trim() + "YOUR_SIGN_SALT"
        } else {
            "YOUR_SIGN_SALT"
        }
        // Kotlin's toByteArray encodes as UTF-8, so non-ASCII values are hashed by their UTF-8
        // bytes.
        return md5Hex(md5Base.toByteArray())
    }

    companion object {
        const val TAG = "JsWebInterface"
    }

}
