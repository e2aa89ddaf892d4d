/*
 * A stand-in for the Facebook SDK (facebook-core), not the real library: it keeps the settings the
 * app makes and talks to no server. Login goes through LoginManager.
 */
package com.facebook

import android.content.Context
import java.util.Collections

object FacebookSdk {
    fun interface InitializeCallback {
        fun onInitialized()
    }

    @Volatile
    private var initialized = false
    /**
     * These three flags start false and live only in memory. The Facebook SDK takes their defaults
     * from the app manifest, true when unset, and keeps changes in shared preferences.
     */
    private var autoInitEnabled = false
    private var advertiserIDCollectionEnabled = false
    private var autoLogAppEventsEnabled = false
    private var debugEnabled = false
    private val loggingBehaviors: MutableSet<LoggingBehavior> = Collections.synchronizedSet(mutableSetOf())

    @JvmStatic
    fun setAutoInitEnabled(flag: Boolean) {
        autoInitEnabled = flag
    }

    @JvmStatic
    fun getAutoInitEnabled(): Boolean = autoInitEnabled

    @JvmStatic
    fun setAdvertiserIDCollectionEnabled(flag: Boolean) {
        advertiserIDCollectionEnabled = flag
    }

    @JvmStatic
    fun getAdvertiserIDCollectionEnabled(): Boolean = advertiserIDCollectionEnabled

    @JvmStatic
    fun setAutoLogAppEventsEnabled(flag: Boolean) {
        autoLogAppEventsEnabled = flag
    }

    @JvmStatic
    fun getAutoLogAppEventsEnabled(): Boolean = autoLogAppEventsEnabled

    @JvmStatic
    fun setIsDebugEnabled(flag: Boolean) {
        debugEnabled = flag
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugEnabled

    @JvmStatic
    fun addLoggingBehavior(behavior: LoggingBehavior) {
        loggingBehaviors.add(behavior)
    }

    @JvmStatic
    fun isLoggingBehaviorEnabled(behavior: LoggingBehavior): Boolean = debugEnabled && behavior in loggingBehaviors

    @JvmStatic
    fun fullyInitialize() {
        initialized = true
    }

    @JvmStatic
    @JvmOverloads
    fun sdkInitialize(applicationContext: Context, callback: InitializeCallback? = null) {
        initialized = true
        callback?.onInitialized()
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}
