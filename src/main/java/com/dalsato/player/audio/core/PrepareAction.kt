/*
 * Runs as a callback when media becomes ready: optionally logs a prepared event with elapsed time
 * since startUptimeMs on the uptime clock, marks the AudioPlayer prepared, registers it for audio
 * focus changes, seeks to the saved position and starts playback.
 */
package com.dalsato.player.audio.core

import android.os.SystemClock
import androidx.media3.common.Player
import app.analytics.Analytics
import app.audio.AudioFocusManager
import app.audio.PlayerState
import com.dalsato.base.statistics.StatisticsCenter
import event.EventName

class PrepareAction(
    private val entity: AudioEntity,
    private val startUptimeMs: Long,
    private val playProgress: Long,
    private val audioPlayer: AudioPlayer,
    private val mediaPlayer: Player,
    private val requestFocus: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (entity.uploadAudioPreparedEvent) {
            Analytics.logEvent("audio_prepared")
            val elapsedTime = SystemClock.uptimeMillis() - startUptimeMs
            StatisticsCenter.addEvent(EventName.AudioPrepared.value(), mapOf("episode_id" to entity.id, "elapsed_time" to elapsedTime, "play_progress" to playProgress, "audio_source_url" to entity.contentUrl))
        }
        audioPlayer.prepared = true
        audioPlayer.playerState = PlayerState.Prepared
        AudioFocusManager.addListener(audioPlayer)
        // A negative playProgress skips the seek and keeps the player's current position.
        if (playProgress >= 0) {
            mediaPlayer.seekTo(playProgress)
        }
        if (audioPlayer.playState == AudioPlayer.PlayState.Paused) {
            audioPlayer.play()
        } else {
            // Focus is requested only when requestFocus is set; if not asked for or denied, plain
            // play() is used instead.
            if (requestFocus && AudioFocusManager.requestFocus()) {
                audioPlayer.playWithFocus(false)
            } else {
                audioPlayer.play()
            }
        }
    }

}
