/*
 * Singleton entry point that holds the current user config and one AliLogClient, and stamps each
 * tracked event with common device, user and session fields. init must run before track or
 * updateConfig. Until then both do nothing, and a key config sent early is lost.
 */
package app.analytics2

import android.annotation.SuppressLint
import android.util.Log
import com.blankj.utilcode.util.NetworkUtils

object AnalyticsTracker {

    private var currentConfig: UserInfo2? = null

    private var client: AliLogClient? = null

    /**
     * Calling init again replaces the client, and any logs still queued in the old one stay there.
     */
    fun init(config: UserInfo2) {
        currentConfig = config
        client = AliLogClient(config)
    }

    fun updateConfig(config: KeyConfig) {
        client?.updateConfig(config)
    }

    fun getConfig() = currentConfig

    /**
     * Changes the fields stamped on later events, but not the config the client was built with.
     */
    fun setConfig(config: UserInfo2?) {
        this.currentConfig = config
    }

    @SuppressLint("MissingPermission")
    fun getNetworkType(): String {
            var netType = "unknown"
            try {
                netType = when (NetworkUtils.getNetworkType()) {
                    NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ethernet"
                    NetworkUtils.NetworkType.NETWORK_WIFI -> "wifi"
                    NetworkUtils.NetworkType.NETWORK_5G -> "5G"
                    NetworkUtils.NetworkType.NETWORK_4G -> "4G"
                    NetworkUtils.NetworkType.NETWORK_3G -> "3G"
                    NetworkUtils.NetworkType.NETWORK_2G -> "2G"
                    NetworkUtils.NetworkType.NETWORK_NO -> "none"
                    else -> netType
                }
            } catch (e: Exception) {
                Log.w("getNetwork fail", e)
            }
            return netType
        }

    /**
     * A random UUID with its dashes removed, giving 32 hex characters.
     */
    fun generateEventId(): String = java.util.UUID.randomUUID().toString().replace("-", "")

     /**
      * Returns silently when init has not run.
      */
     fun track(pageName: String, eventName: String, eventParams: Map<String, Any>? = null) {
         val c = client ?: return
        c.logEvent(pageName, eventName, createCommonParams(), eventParams)
    }

    /**
     * Built fresh for each event, so event_time and event_id differ on every call; with no config
     * set, events carry no common fields.
     */
    private fun createCommonParams(): Map<String, String> {
        return run {
            val cfg = currentConfig ?: return emptyMap()
            val common = mutableMapOf<String, String>()
            common["device_id"] = cfg.getDeviceId()
            common["user_id"] = cfg.getUserId()
            common["account_id"] = cfg.getModel()
            common["country"] = cfg.getLocale()
            common["lang"] = cfg.getSdkVersion()
            common["user_language"] = cfg.getAppSecret()
            common["user_language_script"] = cfg.getLanguage()
            common["user_country"] = cfg.getBrand()
            common["os"] = cfg.getOsVersion()
            common["os_version"] = cfg.getAppId()
            common["version_name"] = cfg.getVersionName()
            common["version_code"] = cfg.getPlatformType().toString()
            common["event_time"] = System.currentTimeMillis().toString()
            common["channel"] = cfg.getChannel()
            common["device_model"] = cfg.getRegion()
            common["device_brand"] = cfg.getCarrier()
            common["event_id"] = generateEventId()
            common["network"] = getNetworkType()
            common["timezone"] = cfg.getScreenSize()
            common
        }
    }
}
