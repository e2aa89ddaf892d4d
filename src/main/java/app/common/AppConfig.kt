/*
 * Holds process-wide build settings that init writes once and every other caller reads through the
 * singleton. All setters are private, so init is the only writer, and the fields keep their
 * defaults (false, 0, empty strings) until it runs. getMetaData reads a manifest meta-data string
 * through the package manager.
 */
package app.common

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.blankj.utilcode.util.RomUtils

object AppConfig {
    private lateinit var application: Application
    var isDebug: Boolean = false
        private set
    var versionCode: Int = 0
        private set
    var versionName: String = ""
        private set
    var channel: String = ""
        private set
    var buildType: String = ""
        private set
    var buildTime: String = ""
        private set
    var appKey: String = ""
        private set
    /**
     * Recomputed on each read, so it stays false until init stores a channel equal to "google".
     */
    val isGoogleChannel: Boolean
        get() = channel == "google"

    var romInfo: String = ""
        private set

    fun init(
        application: Application, debug: Boolean, versionCode: Int, versionName: String,
        channel: String, appKey: String, buildType: String, buildTime: String,
    ) {
        this.application = application
        isDebug = debug
        this.versionCode = versionCode
        this.versionName = versionName
        this.channel = channel
        this.appKey = appKey
        this.buildType = buildType
        this.buildTime = buildTime
        // The ROM description is captured once, when init runs.
        romInfo = RomUtils.getRomInfo().toString()
    }
    fun getMetaData(context: Context, name: String): String {
        val metaData = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData
        // An absent key yields an empty string instead of null.
        return metaData.getString(name) ?: ""
    }
}
