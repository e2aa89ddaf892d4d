/*
 * Plays one entity at a time through an ExoPlayer that is built on first use and gets its media
 * sources from AudioCacheManager. setAudioEntity or loadAudioEntity picks the entity. prepare
 * hands its stream to ExoPlayer and keeps a PrepareAction, which onPlaybackStateChanged runs at
 * the next STATE_READY. playState holds the user's last request, while playerState follows the
 * player; each change of playerState reaches the listeners when an entity is set. While the state
 * is Started, progressTask reports the position every second and writes it into the entity.
 */
package com.dalsato.player.audio.core

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import app.audio.AudioFocusManager
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import app.audio.cache.AudioCacheManager
import app.foundation.getApplication
import java.util.concurrent.CopyOnWriteArrayList
import log.Logger

/**
 * One audio player over Media3's ExoPlayer, reading through AudioCacheManager's cache. It walks
 * [PlayerState] from loading to completed and tells its listeners of each state and, while playing,
 * of the position once a second. Owned by AudioPlayerService; used on the main thread.
 */
@OptIn(UnstableApi::class)
class AudioPlayer : AudioManager.OnAudioFocusChangeListener, Player.Listener {

    /** What the user asked for last: a paused player resumes when its preparation ends. */
    enum class PlayState { Idle, Playing, Paused }

    /**
     * Copy-on-write, so a listener can add or remove listeners while forEach is notifying.
     */
    private val listeners = CopyOnWriteArrayList<AudioPlayerListener>()
    /**
     * Main-looper handler that runs progressTask.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var entity: AudioEntity? = null
    /**
     * Set by prepare and taken by the next STATE_READY; when it is null, a READY comes from
     * rebuffering, not from a new prepare.
     */
    private var pendingPrepare: PrepareAction? = null

    /**
     * Cleared by setAudioEntity, prepare, stop, onPlayerError and release. While it is false, play
     * and pause only record the request, seekTo does nothing and currentPosition reads 0.
     */
    var prepared = false
    var playState = PlayState.Idle

    var playerState = PlayerState.Default
        set(value) {
            // An equal value is ignored, so listeners never get the same state twice in a row;
            // without an entity the state still changes but no listener is told.
            if (field == value) return
            field = value
            val audio = entity ?: return
            listeners.forEach { it.onStateChanged2(this, audio, value) }
        }

    /**
     * Built on first use, and this object is added as its listener right away.
     */
    private val mediaPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(getApplication())
            .setMediaSourceFactory(AudioCacheManager.mediaSourceFactory)
            .build()
            .also { it.addListener(this) }
    }

    private val progressTask = object : Runnable {
        override fun run() {
            reportProgress()
            // The loop ends by itself once playerState is no longer Started.
            if (playerState == PlayerState.Started) handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    val currentEntity: AudioEntity? get() = entity
    val playbackState: PlayerState get() = playerState
    val isPlaying: Boolean get() = playerState == PlayerState.Started
    val isPaused: Boolean get() = playerState == PlayerState.Paused
    /**
     * Milliseconds, as ExoPlayer reports them.
     */
    val currentPosition: Long get() = if (prepared) mediaPlayer.currentPosition else 0L

    /** The stream's duration once prepared, else the chapter's duration from its data. */
    val duration: Long
        get() {
            // ExoPlayer gives TIME_UNSET until it knows the duration; then the entity's
            // chapterDurationMs is used, or 0 when there is no entity or no value.
            val known = if (prepared) mediaPlayer.duration else C.TIME_UNSET
            return if (known == C.TIME_UNSET) entity?.chapterDurationMs ?: 0L else known
        }

    fun addListener(listener: AudioPlayerListener) {
        // A listener that is already present is not added again, so it is called once per event.
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: AudioPlayerListener) {
        listeners -= listener
    }

    fun getAudioEntity(): AudioEntity? = entity

    fun setAudioEntity(audioEntity: AudioEntity) {
        // A new entity cancels the old preparation; playerState is left unchanged.
        entity = audioEntity
        prepared = false
    }

    fun isPrepared(): Boolean = prepared

    fun getState(): PlayerState = playerState

    /** The entity's data is still being fetched: show it as loading before any prepare. */
    fun loadAudioEntity(audioEntity: AudioEntity) {
        setAudioEntity(audioEntity)
        playerState = PlayerState.DataLoading
    }

    /**
     * Starts loading the entity's stream. Once ready, [PrepareAction] seeks to [seekPosition] (or
     * the last listened position when the entity asks for it) and starts playing.
     */
    fun prepare(requestFocus: Boolean, seekPosition: Long) {
        val audio = entity ?: return
        // With seekPosition 0, seekLatestPosition set and 42000 ms already listened, playback
        // starts at 42000; when no positive value exists, -1 goes to PrepareAction.
        val progress = when {
            seekPosition > 0 -> seekPosition
            audio.seekLatestPosition && audio.userPlayDurationMs > 0 -> audio.userPlayDurationMs
            else -> -1L
        }
        prepared = false
        playerState = PlayerState.Preparing
        // Created before setMediaItem and prepare so the READY that follows finds it; a later
        // prepare replaces it, so only the newest action runs.
        pendingPrepare = PrepareAction(audio, SystemClock.uptimeMillis(), progress, this, mediaPlayer, requestFocus)
        mediaPlayer.setMediaItem(MediaItem.fromUri(audio.contentUrl))
        mediaPlayer.prepare()
    }

    fun play() {
        playState = PlayState.Playing
        if (!prepared) return
        // As with MediaPlayer, a chapter played to its end starts again from the beginning.
        if (mediaPlayer.playbackState == Player.STATE_ENDED) mediaPlayer.seekTo(0L)
        mediaPlayer.play()
        playerState = PlayerState.Started
        // Removing first keeps a single progress loop even when play is called while already
        // playing.
        handler.removeCallbacks(progressTask)
        handler.post(progressTask)
    }

    /** Plays after focus was asked for; [requestFocus] asks for it again first. */
    fun playWithFocus(requestFocus: Boolean) {
        if (requestFocus) AudioFocusManager.requestFocus()
        play()
    }

    fun pause() {
        playState = PlayState.Paused
        if (!prepared) return
        mediaPlayer.pause()
        handler.removeCallbacks(progressTask)
        // Reported once more so listeners and the stored position both hold the exact pause point.
        reportProgress()
        playerState = PlayerState.Paused
    }

    fun stop(audioEntity: AudioEntity?) {
        Logger.info(TAG, "stop audioEntity=${audioEntity?.id} current=${entity?.id}")
        handler.removeCallbacks(progressTask)
        // Dropped so a READY still pending from an earlier prepare starts nothing.
        pendingPrepare = null
        mediaPlayer.stop()
        prepared = false
        playState = PlayState.Idle
        playerState = PlayerState.Default
        // Focus changes no longer reach this player after this.
        AudioFocusManager.removeListener(this)
        AudioFocusManager.abandonFocus()
    }

    fun seekTo(position: Long) {
        if (!prepared) return
        // A seek made before preparation is ignored.
        mediaPlayer.seekTo(position)
        reportProgress()
    }

    fun setSpeed(speed: Float) {
        // Also applied before preparation; ExoPlayer keeps the speed for later playback.
        mediaPlayer.setPlaybackSpeed(speed)
    }

    fun setLooping(looping: Boolean) {
        // REPEAT_MODE_ONE repeats the current item, so while looping is on, STATE_ENDED and
        // Completed are not reached.
        mediaPlayer.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun release() {
        handler.removeCallbacks(progressTask)
        AudioFocusManager.removeListener(this)
        mediaPlayer.removeListener(this)
        // The lazy property keeps returning this released instance, so the player cannot be used
        // again after release.
        mediaPlayer.release()
        prepared = false
    }

    private fun reportProgress() {
        val audio = entity ?: return
        val position = currentPosition
        // Written back into the entity; prepare resumes from this value when seekLatestPosition is
        // set.
        audio.userPlayDurationMs = position
        listeners.forEach { it.onProgress(this, audio, position, duration) }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                val action = pendingPrepare
                if (action != null) {
                    // Cleared before running, so the action runs only once even if it leads to
                    // another READY.
                    pendingPrepare = null
                    action()
                } else if (playerState == PlayerState.Buffering) {
                    playerState = if (mediaPlayer.playWhenReady) PlayerState.Started else PlayerState.Paused
                    if (isPlaying) {
                        handler.removeCallbacks(progressTask)
                        handler.post(progressTask)
                    }
                }
            }
            // Before preparation, buffering is part of loading and the state stays Preparing.
            Player.STATE_BUFFERING -> if (prepared) playerState = PlayerState.Buffering
            Player.STATE_ENDED -> {
                handler.removeCallbacks(progressTask)
                reportProgress()
                // The final position is reported, and the user's request goes back to Idle along
                // with the Completed state.
                playState = PlayState.Idle
                playerState = PlayerState.Completed
            }
            else -> Unit
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Logger.error(TAG, "play error ${entity?.contentUrl}", error)
        handler.removeCallbacks(progressTask)
        // A failed load leaves no action that a later READY could run.
        pendingPrepare = null
        prepared = false
        playerState = PlayerState.Error
    }

    /** Another app took the audio focus: pause until the user plays again. */
    override fun onAudioFocusChange(focusChange: Int) {
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and focus gains are ignored, and nothing here resumes
        // playback when focus returns.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (isPlaying) pause()
        }
    }

    private companion object {
        const val TAG = "tag_audio_player"
        const val PROGRESS_INTERVAL_MS = 1000L
    }
}
