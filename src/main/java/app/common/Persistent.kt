/*
 * Keeps the app's key-value settings in a store opened through the application's open extension
 * and exposes typed getters and setters for each stored key. Every read of prefs reopens that
 * store and checks a flag. The first time the flag is missing, all entries from the older platform
 * preferences file are copied in and the flag is set. Every write goes through update, which edits
 * and then applies asynchronously, so a read right after a set sees the new value in memory.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.foundation.getApplication
import app.moshi.LoginMethod
import blkv.core.open

internal object Persistent {

    const val PREFS_NAME = "appdata_v2"

    const val LEGACY_PREFS_NAME = "appdata"

    const val TRANSFER_FLAG_KEY = "is_appdata_transfer"

    /**
     * The getter has no backing field, so every property or setter below reopens the store and
     * rechecks the transfer flag on each access.
     */
    val prefs: SharedPreferences
        get() = run {
            val prefs = getApplication().open(
                PREFS_NAME,
                false,
                0,
            )

            // Once the flag is true, the copy is skipped; a fresh install with no legacy file
            // still runs the copy once, finding nothing to copy, then sets the flag.
            if (prefs.getBoolean(TRANSFER_FLAG_KEY, false)) return@run prefs

            transferLegacyData(prefs)

            prefs
        }

    // Copies every entry of the legacy preferences into the new store and marks the transfer as done.
    fun transferLegacyData(newPrefs: SharedPreferences) {
        // The legacy store is only read here; its entries are left in place after copying.
        val oldPrefs = getApplication().getSharedPreferences(
            LEGACY_PREFS_NAME,
            Context.MODE_PRIVATE,
        )

        // Committing synchronously puts the copied entries and the flag on disk before the prefs
        // getter returns the store to its caller.
        newPrefs.edit(commit = true) {
            // Each value is re-put with its own runtime type. Element types not listed in the when
            // are dropped.
            oldPrefs.all.forEach { (key, value) ->
                when (value) {
                    is Int -> putInt(key, value)
                    is Float -> putFloat(key, value)
                    is Long -> putLong(key, value)
                    is Boolean -> putBoolean(key, value)
                    is String -> putString(key, value)
                    is Set<*> -> putStringSet(
                        key,
                        value.filterIsInstance<String>().toSet()
                    )
                    else -> { /** do nothing **/ }
                }
            }

            // The flag is written in the same commit as the copied entries, so a later read never
            // sees the copied data without the flag.
            putBoolean(TRANSFER_FLAG_KEY, true)
        }
    }

    // Runs the given changes on a fresh editor and applies them asynchronously.
    fun update(action: (SharedPreferences.Editor) -> SharedPreferences.Editor) {
        val editor = prefs.edit()
        // The editor is changed in place, so the action's returned editor is ignored; the put
        // lambdas below happen to return the same editor.
        action(editor)
        editor.apply()
    }

    fun putInt(key: String, value: Int) {
        update { editor -> editor.putInt(key, value) }
    }

    fun getInt2(key: String, default: Int?): Int {
        // A null default falls back to 0, so getInt2("k", null) returns 0 for a missing key.
        return prefs.getInt(key, default ?: 0)
    }

    fun putLong(key: String, value: Long) {
        update { editor -> editor.putLong(key, value) }
    }

    fun getLong2(key: String, default: Long?): Long {
        // A null default falls back to 0L, the same way as in getInt2.
        return prefs.getLong(key, default ?: 0L)
    }

    // Keys ------------------------------------------------------------------------------------

    val token: String?
        get() = prefs.getString("token", null)
    fun setToken(token: String?) {
        update { editor -> editor.putString("token", token) }
    }

    val saToken: String?
        get() = prefs.getString("satoken", null)

    fun setSaToken(saToken: String?) {
        update { editor -> editor.putString("satoken", saToken) }
    }

    val loginUser: String?
        get() = prefs.getString("loginUser", null)
    fun setLoginUser(loginUser: String?) {
        update { editor -> editor.putString("loginUser", loginUser) }
    }

    val uuid: String?
        get() = prefs.getString("uuid", null)
    fun setUuid(uuid: String?) {
        update { editor -> editor.putString("uuid", uuid) }
    }

    val loginMethod: LoginMethod?
        get() {
            // Only a stored string equal to one of the four variants' value maps back. A missing
            // key or any other string gives null.
            return when (prefs.getString("LOGIN_METHOD", null)) {
                LoginMethod.Guest.value -> LoginMethod.Guest
                LoginMethod.Auto.value -> LoginMethod.Auto
                LoginMethod.Mobile.value -> LoginMethod.Mobile
                LoginMethod.Google.value -> LoginMethod.Google
                else -> null
            }
        }

    fun setLoginMethod(loginMethod: LoginMethod?) {
        // Passing null stores a null string, which SharedPreferences treats as removing the key,
        // so loginMethod then reads null.
        update { editor -> editor.putString("LOGIN_METHOD", loginMethod?.value) }
    }

    fun getLiveInfo(): String? {
        return prefs.getString("liveInfo", null)
    }

    fun setLiveInfo(liveInfo: String?) {
        update { editor -> editor.putString("liveInfo", liveInfo) }
    }

    /**
     * Returns 0 when no time has been stored yet.
     */
    fun getLiveNotificationTime(): Long {
        return prefs.getLong("liveNotificationTimeMs", 0L)
    }

    fun setLiveNotificationTime(liveNotificationTime: Long) {
        update { editor -> editor.putLong("liveNotificationTimeMs", liveNotificationTime) }
    }

    /**
     * Returns 0 until setChatListNotificationTime has stored a value.
     */
    fun getChatListNotificationTime(): Long {
        return prefs.getLong("chatListNotificationTimeMs", 0L)
    }

    fun setChatListNotificationTime(chatListNotificationTime: Long) {
        update { editor -> editor.putLong("chatListNotificationTimeMs", chatListNotificationTime) }
    }

    /**
     * Returns 0 until a value has been stored.
     */
    fun getLastShowNobleExpirationTime(): Long {
        return prefs.getLong("lastShowNobleExpirationTimeMs", 0L)
    }

    fun setLastShowNobleExpirationTime(lastShowNobleExpirationTime: Long) {
        update { editor -> editor.putLong("lastShowNobleExpirationTimeMs", lastShowNobleExpirationTime) }
    }

    val sysConfig: String?
        get() = prefs.getString("sysConfig", null)
    fun setSysConfig(sysConfig: String?) {
        update { editor -> editor.putString("sysConfig", sysConfig) }
    }

    /**
     * This flag and the two request flags below read false until they are set.
     */
    val isFirstNotificationRequest: Boolean
        get() = prefs.getBoolean("isFirstNotificationRequest", false)
    fun setFirstNotificationRequest(isFirstNotificationRequest: Boolean) {
        update { editor -> editor.putBoolean("isFirstNotificationRequest", isFirstNotificationRequest) }
    }

    val isSearchNotificationRequest: Boolean
        get() = prefs.getBoolean("isSearchNotificationRequest", false)
    fun setSearchNotificationRequest(isSearchNotificationRequest: Boolean) {
        update { editor -> editor.putBoolean("isSearchNotificationRequest", isSearchNotificationRequest) }
    }

    val isSubscribeNotificationRequest: Boolean
        get() = prefs.getBoolean("isSubscribeNotificationRequest", false)
    fun setSubscribeNotificationRequest(isSubscribeNotificationRequest: Boolean) {
        update { editor -> editor.putBoolean("isSubscribeNotificationRequest", isSubscribeNotificationRequest) }
    }

    /**
     * Reads -1 when no album id has been stored.
     */
    val currentAlbumId: Long
        get() = prefs.getLong("current_album_id", -1L)
    fun setCurrentAlbumId(currentAlbumId: Long) {
        update { editor -> editor.putLong("current_album_id", currentAlbumId) }
    }

    /**
     * Reads -1 when no chapter id has been stored, the same as currentAlbumId.
     */
    val currentChapterId: Long
        get() = prefs.getLong("current_chapter_id", -1L)
    fun setCurrentChapterId(currentChapterId: Long) {
        update { editor -> editor.putLong("current_chapter_id", currentChapterId) }
    }

    fun setVoiceLiveTitle(title: String?) {
        update { editor -> editor.putString("voice_live_title", title) }
    }

    fun getVoiceLiveTitle(): String? {
        return prefs.getString("voice_live_title", null)
    }

    /**
     * Reads false on a fresh store until setFirstOpenFlag writes a value.
     */
    val firstOpenFlag: Boolean
        get() = prefs.getBoolean("firstOpenFlag", false)

    fun setFirstOpenFlag(flag: Boolean) {
        update { editor -> editor.putBoolean("firstOpenFlag", flag) }
    }

    val globalChannel: String?
        get() = prefs.getString("globalChannel", null)

    fun setGlobalChannel(channel: String?) {
        update { editor -> editor.putString("globalChannel", channel) }
    }

    val isShowSlideUp: Boolean
        get() = prefs.getBoolean("isShowSlideUp", false)

    fun setShowSlideUp(showSlideUp: Boolean) {
        update { editor -> editor.putBoolean("isShowSlideUp", showSlideUp) }
    }

    /**
     * The country code and the phone below are stored under separate keys and are read back
     * separately.
     */
    val loginCountryCode: String?
        get() = prefs.getString("login_country_code", null)

    fun setLoginCountryCode(countryCode: String?) {
        update { editor -> editor.putString("login_country_code", countryCode) }
    }

    val loginPhone: String?
        get() = prefs.getString("login_phone", null)

    fun setLoginPhone(phone: String?) {
        update { editor -> editor.putString("login_phone", phone) }
    }
}
