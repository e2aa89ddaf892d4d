/*
 * Sends playback commands to AudioPlayerService and relays the player's callbacks to the UI. Each
 * command method builds an Intent for the service that carries the entity, an AudioCommand under
 * commandKey and any argument, then calls startService. Any exception from that is logged and
 * swallowed, so callers never see a failure. The player reports back through onProgress and
 * onStateChanged2. These publish view states to two UnPeekLiveData streams and fan out to
 * registered listeners, and an active state stores the player weakly. The read-only getters read
 * through that weak reference and fall back to null, 0L, false or PlayerState.Default when nothing
 * is held or the player has been collected.
 */
package app.audio

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.Utils
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.player.audio.core.AudioPlayerService
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import player.state.PlayerProgressViewState
import player.state.PlayerStateViewState
import log.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object AudioPlayerController : AudioPlayerListener {
    const val commandKey = "key_audio_player_command"
    const val audioDataKey = "key_audio_player_audio_data"
    const val playDurationKey = "key_audio_player_audio_play_duration"
    const val restartKey = "key_audio_player_audio_restart"
    const val loopingKey = "key_audio_player_looping"
    /**
     * Default rewind step is 15 * 1000 = 15000 ms and default forward step is 30000 ms, both read
     * as milliseconds by the service.
     */
    const val backoffDelay = 15 * 1000L
    const val forwardDelay = 30 * 1000L


    /**
     * Resolved from the application on every access rather than cached, so building an intent
     * never holds an Activity context.
     */
    private val appContext: Context get() = Utils.getApp().applicationContext

    fun rewind(audioEntity: AudioEntity, delay: Long = backoffDelay) {
        try {
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                putExtra(audioDataKey, audioEntity)
                // The delay is stored under the command's own key rather than a shared constant,
                // so the service must read it back using AudioCommand.AudioBackoff.key.
                AudioCommand.AudioBackoff.let { putExtra(commandKey, it); putExtra(it.key, delay) }
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "backoff fail", e)
        }
    }

    fun forward(audioEntity: AudioEntity, delay: Long = forwardDelay) {
        try {
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                putExtra(audioDataKey, audioEntity)
                AudioCommand.AudioForward.let { putExtra(commandKey, it); putExtra(it.key, delay) }
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "forward fail", e)
        }
    }

    /**
     * A duration of 0 is passed through unchanged; the service decides what 0 means.
     */
    fun prepare(audioEntity: AudioEntity, duration: Long = 0) {
        try {
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                putExtra(audioDataKey, audioEntity)
                putExtra(playDurationKey, duration)
                putExtra(commandKey, AudioCommand.AudioPrepare)
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "prepare fail", e)
        }
    }

    /**
     * restart and looping travel as separate extras alongside the entity and duration, all
     * defaulting to false or 0.
     */
    fun start(audioEntity: AudioEntity, duration: Long = 0, restart: Boolean = false, looping: Boolean = false) {
        try {
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                putExtra(audioDataKey, audioEntity)
                putExtra(playDurationKey, duration)
                putExtra(restartKey, restart)
                putExtra(loopingKey, looping)
                putExtra(commandKey, AudioCommand.AudioStart)
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "start fail", e)
        }
    }

    fun stop(canResume: Boolean, audioEntity: AudioEntity?) {
        try {
            // Cleared before the intent is sent, even if startService then fails. From here until
            // the next active state callback, currentEntity and the other getters report null or
            // defaults, so pauseCurrent and stop(canResume) do nothing useful.
            currentPlayer = null
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                // With a null entity, only the command and canResume reach the service.
                audioEntity?.let { putExtra(audioDataKey, it) }
                AudioCommand.AudioStop.let { putExtra(commandKey, it); putExtra(it.key, canResume) }
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "stop fail", e)
        }
    }

    /**
     * Takes currentEntity, which is null when no active player is held. In that case the stop goes
     * out without audio data.
     */
    fun stop(canResume: Boolean) {
        stop(canResume, currentEntity)
    }

    fun pause(audioEntity: AudioEntity) {
        try {
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                putExtra(audioDataKey, audioEntity)
                putExtra(commandKey, AudioCommand.AudioPause)
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "pause fail", e)
        }
    }

    /**
     * Does nothing when no active player is recorded or it has been garbage-collected.
     */
    fun pauseCurrent() {
        currentEntity?.let { pause(it) }
    }

    fun seekTo(audioEntity: AudioEntity, position: Long) {
        try {
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                putExtra(audioDataKey, audioEntity)
                AudioCommand.AudioSeekPosition.let { putExtra(commandKey, it); putExtra(it.key, position) }
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "seekTo fail", e)
        }
    }

    fun setSpeed(audioEntity: AudioEntity, speed: Float) {
        try {
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                putExtra(audioDataKey, audioEntity)
                AudioCommand.AudioSpeed.let { putExtra(commandKey, it); putExtra(it.key, speed) }
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "setSpeed fail", e)
        }
    }


    fun sendEntityLoading(audioEntity: AudioEntity) {
        try {
            val intent = Intent(appContext, AudioPlayerService::class.java).apply {
                putExtra(audioDataKey, audioEntity)
                putExtra(commandKey, AudioCommand.AudioEntityLoading)
            }
            appContext.startService(intent)
        } catch (e: Exception) {
            Logger.e("tag", "audioEntityLoading fail", e)
        }
    }


    /**
     * Held weakly so this singleton does not keep the player alive. Any getter may find it gone
     * and fall back to its default.
     */
    private var currentPlayer: WeakReference<AudioPlayer>? = null

    private var entityCallback: ((AudioEntity) -> Unit)? = null

    val mutableStateLiveData = UnPeekLiveData<PlayerStateViewState>(null)
    val stateLiveData: LiveData<PlayerStateViewState> = mutableStateLiveData

    val mutableProgressLiveData = UnPeekLiveData<PlayerProgressViewState>(null)
    val progressLiveData: LiveData<PlayerProgressViewState> = mutableProgressLiveData


    /**
     * Copy-on-write lets a listener add or remove itself inside a callback without a
     * ConcurrentModificationException. The current dispatch still iterates the old snapshot.
     */
    val listeners = CopyOnWriteArrayList<AudioPlayerListener>()

    fun setEntityCallback(callback: ((AudioEntity) -> Unit)?) {
        this.entityCallback = callback
    }

    /**
     * The contains check keeps each listener registered once, so it receives each callback once.
     */
    fun addListener(listener: AudioPlayerListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: AudioPlayerListener) {
        listeners.remove(listener)
    }


    override fun onProgress(audioPlayer: AudioPlayer, audioEntity: AudioEntity, position: Long, duration: Long) {
        // Assigning value sets the LiveData synchronously, which LiveData permits only on the main
        // thread. The UI observers are updated before the listeners are called.
        mutableProgressLiveData.value = PlayerProgressViewState(audioEntity, position, duration)
        listeners.forEach { listener ->
            listener.onProgress(audioPlayer, audioEntity, position, duration)
        }
    }

    override fun onStateChanged2(audioPlayer: AudioPlayer, audioEntity: AudioEntity, state: PlayerState) {
        // Only active states replace the reference. An inactive state such as a pause leaves the
        // previous player in place, so the getters keep reading it.
        if (state.isActive()) {
            currentPlayer = WeakReference(audioPlayer)
        }
        mutableStateLiveData.value = PlayerStateViewState(audioEntity, state)
        listeners.forEach { listener ->
            listener.onStateChanged2(audioPlayer, audioEntity, state)
        }
        // The notification's play/pause button follows state.isActive(), so any inactive state
        // shows it as not playing.
        AudioNotificationManager.updatePlayPauseButton(audioEntity, state.isActive())
    }


    /**
     * Compares a Long with a nullable Long. With no current entity the comparison is false, so
     * every id gets 0.
     */
    fun getProgressOf(entityId: Long): Long {
        if (entityId == currentEntityId) return currentPosition
        return 0
    }

    /**
     * Same rule as getProgressOf: any id other than the current one gets a duration of 0.
     */
    fun getDurationOf(entityId: Long): Long {
        if (entityId == currentEntityId) return duration
        return 0
    }

    val callback get() = entityCallback

    /**
     * Null both when no player was ever active and when the weakly held player has been collected.
     */
    val currentEntity get() = getCurrentPlayer()?.currentEntity

    val currentEntityId get() = currentEntity?.id

    val currentPosition get() = getCurrentPlayer()?.currentPosition ?: 0L

    val duration get() = getCurrentPlayer()?.duration ?: 0L

    val playbackState get() = getCurrentPlayer()?.playbackState ?: PlayerState.Default

    val isPlaying get() = getCurrentPlayer()?.isPlaying ?: false

    val isPaused get() = getCurrentPlayer()?.isPaused ?: false


    fun getCurrentPlayer(): AudioPlayer? {
        return currentPlayer?.get()
    }


}
