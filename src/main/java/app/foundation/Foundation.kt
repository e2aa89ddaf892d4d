/*
 * Holds the application, its SharedPreferences and a version code, which initialize sets. The
 * getters throw until then, except versionCode. The top-level helpers expose the same values, and
 * appInfo works out the process name once.
 */
package app.foundation

import android.app.Application
import android.content.SharedPreferences
import android.os.Build

/**
 * 基础组件：保存应用实例、基础存储与应用信息，在 Application.attachBaseContext 中由 [initialize] 初始化，
 * 其后通过 [getApplication]、[application]、[appInfo]、[getPreferences] 取用。
 */
object Foundation {

    /** 应用配置，[versionCode] 为应用版本号。 */
    class Configuration(val versionCode: Int)

    /**
     * Volatile so that getters on other threads see the values that initialize writes.
     */
    @Volatile
    private var app: Application? = null

    @Volatile
    private var store: SharedPreferences? = null

    @Volatile
    private var configuration: Configuration? = null

    @JvmStatic
    fun initialize(application: Application, preferences: SharedPreferences, configuration: Configuration) {
        this.app = application
        this.store = preferences
        this.configuration = configuration
    }

    /**
     * Throws IllegalStateException when read before initialize.
     */
    @JvmStatic
    val application: Application
        get() = checkNotNull(app) { "Foundation.initialize not called" }

    @JvmStatic
    val preferences: SharedPreferences
        get() = checkNotNull(store) { "Foundation.initialize not called" }

    /**
     * Reads 0 before initialize instead of throwing.
     */
    @JvmStatic
    val versionCode: Int
        get() = configuration?.versionCode ?: 0
}

/** 应用信息。 */
class AppInfo(val packageName: String, val processName: String, val versionCode: Int) {
    /** 当前进程是否为主进程（进程名等于包名）。 */
    val isMainProcess: Boolean
        get() = processName == packageName
}

fun getApplication(): Application = Foundation.application

/**
 * Renamed for Java because the getter would otherwise have the same JVM signature as
 * getApplication() above.
 */
@get:JvmName("application")
val application: Application
    get() = Foundation.application

/** 基础组件的存储（[Foundation.initialize] 传入的 SharedPreferences）。 */
fun getPreferences(): SharedPreferences = Foundation.preferences

val appInfo: AppInfo by lazy {
    val app = Foundation.application
    val processName =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Before API 28, reads the NUL-terminated command line; trimming every char up to ' '
            // strips those NULs.
            java.io.File("/proc/self/cmdline").readText().trim { it <= ' ' }
        }
    AppInfo(app.packageName, processName ?: app.packageName, Foundation.versionCode)
}
