/*
 * Turns audio player callbacks into periodic statistics events that record how long an episode was
 * played. A Started state snapshots the entity, position, duration and an uptime mark, then
 * launches a coroutine that reports every UPLOAD_INTERVAL_MS. Any other state reports once more
 * and stops that coroutine. Each report measures time since the mark, then moves the mark forward
 * or clears the snapshot if the player has moved to another entity. The process lifecycle sets the
 * foreground flag that picks the event's scene.
 */
package com.dalsato.soda.biz.audio.helper

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import app.ext.AppScope
import event.EventName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioDurationEventHelper : AudioPlayerListener, LifecycleEventObserver {

    private var uploadJob: Job? = null
    /**
     * Start of the slice not yet reported; SystemClock.uptimeMillis stops during deep sleep, so
     * that time is not counted.
     */
    private var startTime: Long? = null
    private var currentAudio: AudioEntity? = null
    private var playPosition: Long? = null
    private var playDuration: Long? = null
    /**
     * Written from lifecycle callbacks without the lock, and stays false unless registerLifecycle
     * has been called.
     */
    private var inForeground = false

    @Synchronized
    override fun onStateChanged2(
        audioPlayer: AudioPlayer,
        audioEntity: AudioEntity,
        state: PlayerState,
    ) {
        when (state) {
            PlayerState.Started -> {
                startTime = SystemClock.uptimeMillis()
                currentAudio = audioEntity
                playPosition = AudioPlayerController.currentPosition
                playDuration = AudioPlayerController.duration
                startUploadDurationTask()
            }
            else -> {
                // Reports before cancelling so the last slice is counted, and before clearing
                // currentAudio because reportProgress reads it.
                reportProgress()
                cancelUploadTask()
                currentAudio = null
            }
        }
    }

    @Synchronized
    override fun onProgress(
        audioPlayer: AudioPlayer,
        audioEntity: AudioEntity,
        position: Long,
        duration: Long
    ) {
        // Progress for any other entity is ignored, so a late callback cannot overwrite the
        // snapshot.
        if (currentAudio?.id == audioEntity.id) {
            playPosition = position
            playDuration = duration
        }
    }

    private fun cancelUploadTask() {
        uploadJob?.cancel()
        uploadJob = null
    }

    fun registerLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @Synchronized
    fun resetState() {
        startTime = null
        currentAudio = null
        playPosition = null
        playDuration = null
    }

    private fun startUploadDurationTask() {
        cancelUploadTask()
        // reportProgress is synchronized, so these ticks run one at a time with player callbacks;
        // cancelling ends the loop at delay.
        uploadJob = AppScope.launch(Dispatchers.IO) {
            while (true) {
                delay(UPLOAD_INTERVAL_MS)
                reportProgress()
            }
        }
    }

    @Synchronized
    private fun reportProgress() {
        val startTime = startTime ?: run {
            resetState()
            return
        }
        val oldAudio = currentAudio ?: run {
            resetState()
            return
        }
        val lastPosition = playPosition ?: run {
            resetState()
            return
        }
        val lastDuration = playDuration ?: run {
            resetState()
            return
        }
        val endTime = SystemClock.uptimeMillis()
        // Example: Started at uptime 10_000 and a tick at 70_000 give 60_000 ms, sent as
        // play_duration 60; a stop at 95_500 then gives 25_500 ms, sent as 25 because integer
        // division truncates.
        val diffTime = endTime - startTime
        // only sessions of at least one second are reported, values in seconds
        if (diffTime >= 1000L) {
            StatisticsCenter.addEvent(
                eventName = EventName.PlayEpisode.value,
                eventParams = mutableMapOf(
                    "episode_id" to oldAudio.id,
                    "duration" to lastDuration / 1000,
                    "play_progress" to lastPosition / 1000,
                    "play_duration" to diffTime / 1000,
                    "scene" to (if (inForeground) "front" else "back"),
                ),
                immediately = false,
            )
        }
        val currentAudioEntityId = AudioPlayerController.currentEntityId
        val oldAudioEntityId = oldAudio.id
        // If the same entity is still loaded, the next report counts only from endTime, so slices
        // never overlap.
        if (currentAudioEntityId == null || currentAudioEntityId != oldAudioEntityId) {
            resetState()
        } else {
            this.startTime = endTime
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> inForeground = true
            Lifecycle.Event.ON_STOP -> inForeground = false
            else -> {}
        }
    }

    companion object {
        const val UPLOAD_INTERVAL_MS = 60 * 1000L
    }
}
