/*
 * Device identifiers: getPrimaryId reads ANDROID_ID from secure settings and may give null, while
 * getFallbackId returns a random UUID made on its first call and kept in the preferences, so later
 * calls return the same value.
 */
package identity

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.foundation.getPreferences
import java.util.UUID

/** 设备标识：首选 ANDROID_ID；备用 id 为首次生成后保存在基础存储中的随机 UUID。 */
object IdUtils {
    private const val KEY_FALLBACK_ID = "identity:fallback_id"

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getPrimaryId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Synchronized so two first calls cannot each create and save a different UUID; a blank saved
     * value counts as missing and is replaced.
     */
    @JvmStatic
    @Synchronized
    fun getFallbackId(context: Context): String {
        val prefs = getPreferences()
        val saved = prefs.getString(KEY_FALLBACK_ID, null)
        if (!saved.isNullOrBlank()) {
            return saved
        }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_FALLBACK_ID, id).apply()
        return id
    }
}
