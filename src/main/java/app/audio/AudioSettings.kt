/*
 * Persists playback preferences (play order, reverse, speed and the audio the speed applies to) in
 * a private SharedPreferences file named prefsName. The file is opened lazily on first use. Every
 * getter returns a default when nothing is stored, and every setter writes through
 * editPreferences.
 */
package app.audio

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

object AudioSettings {
    const val prefsName = "audio_setting"

    private val context get() = Utils.getApp().applicationContext

    /**
     * The file is opened only on the first property access, and the same instance is reused
     * afterwards.
     */
    private val preferencesLazy = lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }
    private val preferences inline get() = preferencesLazy.value

    private inline fun SharedPreferences.editPreferences(block: SharedPreferences.Editor.() -> Unit) {
        // apply() commits to disk asynchronously, but the new value is visible to the next getter
        // at once.
        edit().apply(block).apply()
    }

    var playOrder: PlayOrder
        get() = preferences.getInt("key_play_order", 0).let {
            // The ordinal is stored, so reordering PlayOrder changes what saved values mean. An
            // out-of-range number falls back to ListLoop; for example, a stored 7 with only three
            // entries reads as ListLoop. An unset key reads as 0, which is entries[0].
            if (it < 0 || it >= PlayOrder.entries.size) PlayOrder.ListLoop else PlayOrder.entries[it]
        }
        set(value) = preferences.editPreferences { putInt("key_play_order", value.ordinal) }

    var isReverse: Boolean
        get() = preferences.getBoolean("key_is_Reverse", false)
        set(value) = preferences.editPreferences { putBoolean("key_is_Reverse", value) }


    var speed: Float
        get() = preferences.getFloat("key_audio_speed", 1f)
        set(value) = preferences.editPreferences { putFloat("key_audio_speed", value) }

    /**
     * -1 marks "no audio", so a stored -1 reads back as null, the same as an absent key.
     */
    var speedApplyAudioId: Long? get() = preferences.getLong("key_speed_apply_audio_id", -1).let {
        if (it == -1L) null else it
    }
        set(value) {
            if (value != null) {
                preferences.editPreferences { putLong("key_speed_apply_audio_id", value) }
            } else {
                // Removing the key, rather than writing -1, makes the getter fall to its -1
                // default and return null.
                preferences.editPreferences { remove("key_speed_apply_audio_id") }
            }
        }


}
