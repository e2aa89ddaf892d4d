/*
 * Compares the first locale in the activity's resource configuration with the JVM default. Only
 * when they differ does it write the default in and push the configuration back through the
 * deprecated updateConfiguration.
 */
package util

import android.app.Activity
import java.util.Locale

/**
 * Activity 创建前的统一设置：把应用当前语言（Locale.getDefault()）应用到 Activity 的资源，
 * 使随后创建和恢复的界面使用同一语言。
 */
object AppUtil {
    @JvmStatic
    fun setup(activity: Activity) {
        val locale = Locale.getDefault()
        val resources = activity.resources
        val config = resources.configuration
        if (config.locales[0] != locale) {
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
