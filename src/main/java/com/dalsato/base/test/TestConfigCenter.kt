/*
 * Holds the app's test configuration: stored choices of API host type, custom host and country,
 * plus app-supplied hooks for logout, audio cache clearing and device id lookup. initialize must
 * run first. It stores those hooks and observes the process lifecycle to track whether the app is
 * in the foreground. In debug builds, or when a marker file exists in external storage, it also
 * registers an accelerometer shake detector that opens TestConfigActivity only while the app is in
 * the foreground. getApiHostUrl turns the stored type into a base URL. When a custom host is
 * missing, it falls back to the build default and rewrites the stored type.
 */
package com.dalsato.base.test

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Environment
import android.os.SystemClock
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.common.AppConfig
import app.foundation.getApplication
import blkv.core.open
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import config.ApiHostType
import config.CountryType
import sensor.ShakeDetector
import java.io.File

/**
 * 测试配置中心
 */
@SuppressLint("ApplySharedPref")
object TestConfigCenter : LifecycleEventObserver {

    /**
     * Opened lazily through open on first read or write, so the application must exist by then.
     */
    private val prefs: SharedPreferences by lazy { getApplication().open("test_config", false, 0) }

    /**
     * These hooks stay null until initialize sets them; each caller treats null as doing nothing,
     * or, for the device id, as an empty string.
     */
    private var logoutAction: (suspend () -> Unit)? = null
    private var deviceIdProvider: (() -> String?)? = null
    private var clearAudioCacheAction: (() -> Unit)? = null
    /**
     * Starts false and turns true only once the process lifecycle reports ON_START, so shakes
     * before that are ignored.
     */
    private var isForeground = false
    const val MATE_FILE_NAME = "test_config_mate.png"

    fun initialize(
        logoutAction: (suspend () -> Unit)? = null,
        clearAudioCacheAction: (() -> Unit)? = null,
        deviceIdBlock: (() -> String?)? = null,
    ) {
        // Registered before the shake detector so foreground tracking is in place before any shake
        // arrives; a newly added observer receives events up to the lifecycle's current state.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        this.logoutAction = logoutAction
        this.deviceIdProvider = deviceIdBlock
        this.clearAudioCacheAction = clearAudioCacheAction
        // Without a SensorManager the shake shortcut is simply not set up; no error is raised.
        if (AppConfig.isDebug || hasTestConfigFile()) {
            val sensorManager = getApplication().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            if (sensorManager != null) {
                val shakeDetector = ShakeDetector()
                shakeDetector.setOnShakeListener {
                    onShake()
                }
                sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> isForeground = true
            Lifecycle.Event.ON_STOP -> isForeground = false
            // Removes itself on ON_DESTROY; ON_CREATE, ON_RESUME and ON_PAUSE fall through to the
            // empty branch.
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {}
        }
    }

    /**
     * Looks for the marker file in the external storage root; any exception, such as a storage
     * access error, is logged and treated as the file being absent.
     */
    fun hasTestConfigFile(): Boolean {
        return try {
            File(Environment.getExternalStorageDirectory(), MATE_FILE_NAME).exists()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun onShake() {
        if (isForeground) {
            TestConfigActivity.launch()
        }
    }

    internal suspend fun runLogoutAction() {
        logoutAction?.invoke()
    }

    /**
     * -1 means no tap sequence is in progress. This and clickCount live in the object, so taps on
     * every view bound through bindDeviceIdClick share one count.
     */
    private var lastClickTime = -1L
    private var clickCount = 0

    /**
     * Counts taps that each come less than a second after the previous one; a gap of 1000 ms or
     * more restarts the count at this tap. Example: ten taps 200 ms apart reach clickCount 10 on
     * the tenth, copy the id and reset both fields; a 1.5 s pause after the fifth tap makes the
     * sixth count as one.
     */
    private fun handleDeviceIdClick(view: View) {
        val now = SystemClock.uptimeMillis()
        // Restart the count when more than a second passed since the previous click
        if (now - lastClickTime >= 1000) {
            clickCount = 0
            lastClickTime = now
        }
        if (++clickCount >= 10) {
            val deviceId = getDeviceId()
            ClipboardUtils.copyText(deviceId)
            ToastUtils.showShort("deviceId 已复制到剪切板~")
            clickCount = 0
            lastClickTime = -1L
        } else {
            lastClickTime = now
        }
    }

    fun bindDeviceIdClick(view: View) {
        view.setOnClickListener(::handleDeviceIdClick)
    }

    fun getDeviceId(): String {
        // Returns an empty string when no provider was given or the provider returns null.
        return deviceIdProvider?.invoke() ?: ""
    }

    fun isRelease() = getApiHostType() == ApiHostType.Release

    // region 国家地区
    fun saveCountryType(value: CountryType) {
        // commit = true writes synchronously, which the ApplySharedPref suppression on the object
        // permits. The enum's value is stored and later read back as an index into
        // CountryType.all.
        prefs.edit(commit = true) { putInt("country_type", value.value) }
    }

    /**
     * The stored int indexes CountryType.all. An out-of-range value throws, is logged, and System
     * is returned instead; with nothing stored, System's own value is the index used.
     */
    fun getCountryType(): CountryType {
        val def = CountryType.System
        return try {
            val idx = prefs.getInt("country_type", def.value)
            CountryType.all[idx]
        } catch (e: Exception) {
            e.printStackTrace()
            def
        }
    }
    // endregion

    // region ApiHost
    fun saveCustomApiHost(value: String?) {
        // Null is stored as well; getApiHostUrl treats a null or empty custom host the same way.
        prefs.edit(commit = true) { putString("api_custom_host", value) }
    }

    fun getCustomApiHost(): String? {
        return prefs.getString("api_custom_host", null)
    }

    fun saveApiHostType(value: ApiHostType) {
        prefs.edit(commit = true) { putInt("api_host_type", value.value) }
    }

    fun getApiHostType(): ApiHostType {
        // The default depends on the build: Debug in debug builds, Release otherwise. An
        // out-of-range stored index falls back to it, as for the country.
        val def = when (AppConfig.isDebug) {
            true -> ApiHostType.Debug
            else -> ApiHostType.Release
        }
        return try {
            val idx = prefs.getInt("api_host_type", def.value)
            ApiHostType.all[idx]
        } catch (e: Exception) {
            e.printStackTrace()
            def
        }
    }

    private fun getApiHostUrlDebug() = "https://tapi.appone.example/"

    private fun getApiHostUrlRelease() = "https://api.apptwo.example/"

    /**
     * Custom wins only when a non-empty custom host is stored. Otherwise the stored type is
     * overwritten with the build default and that URL is returned, so later getApiHostType calls
     * no longer report Custom. Example: a release build with type Custom and an empty host saves
     * Release and returns the release URL.
     */
    fun getApiHostUrl(): String {
        return when (getApiHostType()) {
            ApiHostType.Debug -> getApiHostUrlDebug()
            ApiHostType.Release -> getApiHostUrlRelease()
            ApiHostType.Custom -> {
                val customApiHost = getCustomApiHost()
                if (customApiHost.isNullOrEmpty()) {
                    when {
                        AppConfig.isDebug -> {
                            saveApiHostType(ApiHostType.Debug)
                            getApiHostUrlDebug()
                        }

                        else -> {
                            saveApiHostType(ApiHostType.Release)
                            getApiHostUrlRelease()
                        }
                    }
                } else {
                    customApiHost
                }
            }
        }
    }
    // endregion

    fun clearAudioCache() {
        // Does nothing if initialize received no clear action.
        clearAudioCacheAction?.invoke()
    }
}
