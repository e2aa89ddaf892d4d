/*
 * Wraps one app-wide audio focus request for music and passes each focus change on to registered
 * listeners. requestFocus and abandonFocus both use the same lazily built request. The system
 * reports changes to one internal callback, which loops over the listener list, so listeners can
 * be added or removed without touching the request.
 */
package app.audio

import android.content.Context.AUDIO_SERVICE
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED
import android.media.AudioManager.OnAudioFocusChangeListener
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.foundation.getApplication

/**
 * Class wrapping up the mechanics of audio focus.
 */
internal object AudioFocusManager {

    /**
     * Looked up from the application on every access rather than held in a field.
     */
    private val audioManager: AudioManager
        get() = getApplication().getSystemService(AUDIO_SERVICE) as AudioManager

    private val listeners = mutableListOf<OnAudioFocusChangeListener>()

    private val focusChangeListener = OnAudioFocusChangeListener {
        focusChange -> dispatchFocusChange(focusChange)
    }

    // Forwards every focus change to all registered listeners.
    private fun dispatchFocusChange(focusChange: Int) {
        listeners.forEach { listener ->
            listener.onAudioFocusChange(focusChange)
        }
    }

    /**
     * Built once on first use, so abandonFocus releases the same request object that requestFocus
     * registered.
     */
    private val focusRequest: AudioFocusRequestCompat by lazy {
        val attributes = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_UNKNOWN)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .build()

        // AUDIOFOCUS_GAIN asks for focus with no set end; with willPauseWhenDucked false, the app
        // does not ask to pause when another app ducks it.
        AudioFocusRequestCompat.Builder(AUDIOFOCUS_GAIN)
            .setWillPauseWhenDucked(false)
            .setAudioAttributes(attributes)
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()
    }

    fun requestFocus(): Boolean {
        val result =
            AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)

        // Only an immediate grant counts as true; any other result returns false.
        return (result == AUDIOFOCUS_REQUEST_GRANTED)
    }

    fun abandonFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
    }

    fun addListener(listener: OnAudioFocusChangeListener) {
        // Duplicates are ignored, so each listener gets one callback per focus change.
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: OnAudioFocusChangeListener) {
        listeners -= listener
    }
}
