/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): not the
 * real library. Values come from defaults and from the in-process "server" values a test or server
 * stand-in sets with setServerValues; fetchAndActivate makes the server values active.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var active = HashMap<String, String>()
    private var lastFetchMillis = 0L
    var info: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        info = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        synchronized(this) {
            defaults.clear()
            values.forEach { (key, value) -> defaults[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    /**
     * Fetches the server values (at most once per minimumFetchIntervalInSeconds) and activates
     * them. The task's result is true when the active values changed.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        synchronized(this) {
            if (lastFetchMillis != 0L && now - lastFetchMillis < info.minimumFetchIntervalInSeconds * 1000) {
                return Tasks.forResult(false)
            }
            lastFetchMillis = now
            val fetched = synchronized(SERVER) { HashMap(SERVER) }
            val changed = fetched != active
            active = fetched
            return Tasks.forResult(changed)
        }
    }

    fun getString(key: String): String = synchronized(this) { active[key] ?: defaults[key] ?: "" }

    fun getBoolean(key: String): Boolean = getString(key).let { it == "true" || it == "1" }

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    fun getAll(): Map<String, String> = synchronized(this) { HashMap(defaults).apply { putAll(active) } }

    companion object {
        private val INSTANCE = FirebaseRemoteConfig()
        private val SERVER = HashMap<String, String>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = INSTANCE

        /** The values the (in-process) Remote Config server holds; the next fetch picks them up. */
        @JvmStatic
        fun setServerValues(values: Map<String, String>) {
            synchronized(SERVER) {
                SERVER.clear()
                SERVER.putAll(values)
            }
        }
    }
}

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long,
) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60
        var fetchTimeoutInSeconds: Long = 60

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}
