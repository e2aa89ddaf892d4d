/*
 * Exposes native functions to a web page through a JavaScript bridge: closing the host activity,
 * forwarding an image URL, opening an installed app store, signing request parameters and
 * reporting app and session info as JSON. The installed stores are detected once, lazily, on first
 * use of installedMarketApps, and openMarketApp checks that map before findMarketApp runs its
 * fallbacks. appSignForWeb parses a JSON string with Gson and hands the map to buildSignString,
 * which sorts the keys, joins the pairs, appends a salt and returns an MD5 hex digest.
 */
package app.web.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import app.common.AppConfig
import app.common.LocaleInfo
import app.common.Persistent
import app.toast.ToastUtils2
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.dalsato.base.test.TestConfigCenter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.gyf.immersionbar.ImmersionBar
import org.json.JSONObject
import log.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.io.UnsupportedEncodingException
import java.util.Locale

/**
 * 桥接对象，供h5调用的
 * 一些java层的功能方法
 */
class XbWebInterface(
    val activity: FragmentActivity,
    private val urlCallback: ((String) -> Unit)? = null
) {
    /**
     * 支援的應用市場清單
     */
    private val marketPackages = listOf(
        VIVO_APP_STORE_PACKAGE,
        XIAOMI_MARKET_PACKAGE,
        OPPO_MARKET_PACKAGE,
        HUAWEI_APP_MARKET_PACKAGE,
        TENCENT_APP_DOWNLOADER_PACKAGE
    )

    /**
     * 手机中存在的应用市场
     */
    private val installedMarketApps: Map<String, Pair<String, String>> by lazy {
        // packageName to {packageName, name}
        marketPackages.mapNotNull { packageName ->
            AppUtils.getAppName(packageName).takeIf { it.isNotEmpty() }
                ?.let { packageName to (packageName to it) }
        }.toMap()
    }


    /**
     * 退出web
     */
    @JavascriptInterface
    fun closeWebPage() {
        activity.finish()
    }


    /**
     * H5调起应用商店
     */
    @JavascriptInterface
    fun openMarketApp() {
        // This check must come first: the last fallback in findMarketApp calls random() on the key
        // set, which throws on an empty collection.
        if (installedMarketApps.isEmpty()) {
            ToastUtils2.showToastIfNotBlank("你未安装应用商店哦")
            return
        }

        // 优先关联对应手机品牌对应的应用商店
        val bestFitMarketApp = when {
            // The device brand picks the preferred store; any other brand passes null, which
            // matches no key and so goes straight to the fallbacks.
            RomUtils.isHuawei() -> findMarketApp(HUAWEI_APP_MARKET_PACKAGE)
            RomUtils.isVivo() -> findMarketApp(VIVO_APP_STORE_PACKAGE)
            RomUtils.isOppo() -> findMarketApp(OPPO_MARKET_PACKAGE)
            RomUtils.isXiaomi() -> findMarketApp(XIAOMI_MARKET_PACKAGE)
            else -> findMarketApp(null)
        }

        // first is the package name and second is the display name from AppUtils; the result is
        // null only if every lookup fails.
        bestFitMarketApp?.apply {
            openMarket(first, second)
        }
    }

    /**
     * 寻找对应的应用市场
     * @param fitPackage 尝试寻找的应用
     * @return 找到的应用
     */
    private fun findMarketApp(fitPackage: String?): Pair<String, String>? {
        // Lookup order is the requested package, then the TENCENT_APP_DOWNLOADER_PACKAGE entry,
        // then any installed store chosen at random.
        var marketApp = installedMarketApps[fitPackage]
        if (null == marketApp) {
            // 尝试寻找腾讯应用商店
            marketApp = installedMarketApps[TENCENT_APP_DOWNLOADER_PACKAGE]
        }
        if (null == marketApp) {
            // 存在其他的应用市场，则随机拿一个出来
            marketApp = installedMarketApps.keys.random().let { installedMarketApps[it] }
        }
        return marketApp
    }

    private fun openMarket(packageName: String?, marketName: String?) {
    }

    /**
     * 下载图片
     */
    @JavascriptInterface
    fun downImg(url: String) {
        // No download happens here; the URL is only forwarded, and it is dropped when no callback
        // was given.
        urlCallback?.invoke(url)
    }

    /**
     * 网页获取应用sign
     */
    @JavascriptInterface
    fun appSignForWeb(args: String): String {
        Logger.info("XBWebInterface", "appSignForWeb:$args")
        // LONG_OR_DOUBLE parses whole JSON numbers as Long, so 5 stays "5" in the sign string
        // rather than Gson's default Double "5.0".
        GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().let {
            val map = it.fromJson(args, Map::class.java) as Map<String, Any?>
            val sign = buildSignString(map, it)
            return JSONObject().apply {
                put("sign", sign)
            }.toString()
        }
    }

    /**
     * 将所有参数按ascii进行sort，并拼接 key=value 以 & 连接，拼接在一起，
     * 最后再拼接上对应的接口密匙 salt，然后在生成对应sign
     */
    fun buildSignString(
        args: Map<String, Any?>,
        gson: Gson
    ): String {
        val sb = StringBuffer()
        // Keys are sorted in natural String order. For example, {b:1, a:"x", c:[1,2], d:null}
        // gives "a=x&b=1&c=[1,2]&", because a null value is skipped.
        for ((k, v) in args.toSortedMap()) {
            when (v) {
                is String, is Number -> sb.append("$k=$v&")
                is List<*>, is Array<*> -> sb.append("$k=${gson.toJson(v)}&")
                is Boolean -> sb.append("$k=$v&")
                else -> v?.apply {
                    sb.append("$k=$this&")
                }
            }
        }
        val salt = ("SIGN_SALT_PLACEHOLDER")
        // The trailing & is cut and the result trimmed, then the salt is appended with no
        // separator; with no usable parameters only the salt is hashed.
        val str = if (sb.isNotEmpty()) {
            val signSource =
                sb.substring(0 /* startIndex */, sb.length - 1 /* endIndex */).trim() + salt
            signSource
        } else {
            salt
        }
        val bytes = str.toByteArray(Charsets.UTF_8)
        return md5Hex(bytes)
    }

    /**
     * md5的16进制转换
     */
    private fun md5Hex(bytes: ByteArray) = try {
        MessageDigest.getInstance("MD5")
    } catch (nsae: NoSuchAlgorithmException) {
        println("NoSuchAlgorithmException caught!")
        System.exit(-1)
        null
    } catch (uee: UnsupportedEncodingException) {
        uee.printStackTrace()
        null
    }!!.let { md5 ->
        md5.reset()
        md5.update(bytes)
        // Each byte is masked to 0..255 and zero-padded to two hex digits, so the digest is always
        // 32 lowercase characters: -1 becomes "ff" and 10 becomes "0a".
        md5.digest().joinToString("") { byte ->
            val hex = Integer.toHexString(byte.toInt() and 0xff)
            if (hex.length == 1) "0$hex" else hex
        }
    }

    /**
     * 给js层提供的接口，用于获取一些原生信息
     */
    @JavascriptInterface
    fun appInfo(): String {
        Logger.info("XBWebInterface", "appInfo")
        // A missing token is sent as an empty string rather than JSON null.
        val token = Persistent.token ?: ""
        val map = mapOf(
            "token" to token,
            "country" to LocaleInfo.countryCode.uppercase(Locale.ROOT),
            "lang" to LocaleInfo.localeTag,
            "timestamp" to (System.currentTimeMillis() / 1000).toString(),
            "version" to "3",
            "os" to "0",
            "appVersion" to AppConfig.versionName,
            "statusBarHeight" to ImmersionBar.getStatusBarHeight(activity),
            "host" to TestConfigCenter.getApiHostUrl(),
            "wsHost" to ""
        )
        // All values are strings except statusBarHeight, which Gson writes as a JSON number; the
        // timestamp is in whole seconds.
        return Gson().toJson(map)
    }

    companion object {
        const val CHANNEL_NAME = "xiaobai"
        const val OPPO_MARKET_PACKAGE = "com.oppo.market"
        const val VIVO_APP_STORE_PACKAGE = "com.bbk.appstore"
        const val XIAOMI_MARKET_PACKAGE = "com.xiaomi.market"
        const val HUAWEI_APP_MARKET_PACKAGE = "com.huawei.appmarket"
        /**
         * These package names are the keys looked up in installedMarketApps.
         */
        const val TENCENT_APP_DOWNLOADER_PACKAGE = "com.tencent.android.qqdownloader"
    }
}
