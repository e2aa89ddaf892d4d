/*
 * Hosts one lazily created AudioPlayer and drives it from two inputs: command intents arriving
 * through onStartCommand, and in-app broadcasts that are passed on to AudioPlayerController. Each
 * command intent carries an AudioCommand and usually an AudioEntity, and most commands act only
 * when that entity's id matches the entity the player already holds. AudioPlayerController is
 * added as the player's listener when the player is created and removed when it is released.
 * Foreground status follows the notification: showNotification may start it, and a stop command
 * with its remove flag set, or onDestroy, removes it.
 */
package com.dalsato.player.audio.core

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.audio.AudioCommand
import app.audio.AudioNotificationManager
import app.audio.AudioPlayerController
import app.audio.PlayerState
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.utils.ext.isActivityStarted
import log.Logger
import kotlin.math.max
import kotlin.math.min

class AudioPlayerService : Service() {

    /**
     * Stays null until the first command, when ensurePlayer creates it; releasePlayer sets it back
     * to null.
     */
    private var player: AudioPlayer? = null

    companion object {
        const val TAG = "tag_audio_service"
    }

    /**
     * Passes the notification-style actions to AudioPlayerController instead of calling the player
     * directly; every action except stop is dropped when the intent has no AudioEntity extra.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.info(TAG, "AudioPlayerService onReceive ${intent.action}")
            val audioEntity = intent.getParcelableExtra<AudioEntity>("key_audio_player_audio_data")
            when(intent.action) {
                "audio_start_action" -> audioEntity?.let { AudioPlayerController.start(it)}
                "audio_pause_action" -> audioEntity?.let { AudioPlayerController.pause(it)}
                "audio_stop_action" -> {
                    val removeNotification = intent.getBooleanExtra(AudioCommand.AudioStop.key, false)
                    AudioPlayerController.stop(removeNotification)
                }
                "audio_backoff_action" -> audioEntity?.let {
                    val backoffTime = intent.getLongExtra(AudioCommand.AudioBackoff.key, 15000L)
                    AudioPlayerController.rewind(it, backoffTime)
                }
                "audio_forward_action" -> audioEntity?.let {
                    val forwardTime = intent.getLongExtra(AudioCommand.AudioForward.key, 30000L)
                    AudioPlayerController.forward(it, forwardTime)
                }
                "audio_like_broadcast_action" -> audioEntity?.let { AudioPlayerController.callback?.invoke(it) }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter().apply {
            addAction("audio_start_action")
            addAction("audio_pause_action")
            addAction("audio_stop_action")
            addAction("audio_backoff_action")
            addAction("audio_forward_action")
            addAction("audio_like_broadcast_action")
        }
        // With RECEIVER_NOT_EXPORTED, the platform delivers broadcasts only from this app, not
        // from other apps.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        Logger.info(TAG, "AudioPlayerService onCreate..")
    }

    override fun onDestroy() {
        // The player is released before the notification is cancelled and before the receiver is
        // unregistered, so no broadcast reaches a controller whose player is already gone.
        releasePlayer()
        AudioNotificationManager.cancelNotification()
        stopForeground(STOP_FOREGROUND_REMOVE)
        unregisterReceiver(broadcastReceiver)
        super.onDestroy()
        Logger.info(TAG, "AudioPlayerService onDestroy..")
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) : Int {
        handleCommand(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * A notification is built only when none exists or when it belongs to a different id, and
     * foreground is entered with id 1 only if the top activity is a started FragmentActivity;
     * otherwise the notification is built but the service is not promoted.
     */
    private fun showNotification(it: AudioEntity) {
        AudioNotificationManager.apply {
            val existNotification = notification
            val existIdentifier = entityRef?.get()
            // Only build a new notification when none exists for this audio yet
            if (existNotification == null || existIdentifier?.id != it.id) {
                Logger.debug(TAG, "createNotificationIfNeed audioEntity=$it")
                val notification = buildNotification(it)
                val activity = ActivityUtils.getTopActivity() as? FragmentActivity
                if (activity != null && activity.isActivityStarted()) {
                    startForeground(1, notification)
                }
            }
        }
    }

    /**
     * Reuses the current player or creates one and registers AudioPlayerController on it, so each
     * later command sees the same instance.
     */
    private fun ensurePlayer(): AudioPlayer {
        val player = this.player ?: let {
            val instance = AudioPlayer()
            Logger.info(TAG, "ensurePlayer create player")
            this.player = instance
            instance.addListener(AudioPlayerController)
            instance
        }
        return player
    }

    private fun handleCommand(intent: Intent?) {
        // If the command extra is missing or not an AudioCommand, no branch below matches, but the
        // player has still been created.
        val command = intent?.getSerializableExtra("key_audio_player_command") as? AudioCommand
        val audioEntity = intent?.getParcelableExtra<AudioEntity>("key_audio_player_audio_data")
        val player = ensurePlayer()
        Logger.info(TAG, "handleAudioPlayerCommand command=$command, audioEntity=$audioEntity, player=$player")
        if (command == AudioCommand.AudioEntityLoading && audioEntity != null) {
            player.loadAudioEntity(audioEntity)
        } else if (command == AudioCommand.AudioPrepare && audioEntity != null) {
            val thisEntity = player.getAudioEntity()
            // For prepare and start, the same id is not enough: the player must also be prepared,
            // so an unprepared player with a matching entity is prepared again.
            val isSameAudio = player.isPrepared() && thisEntity != null && thisEntity?.id == audioEntity.id
            val seekPosition = intent!!.getLongExtra("key_audio_player_audio_play_duration", 0L)
            // Prepare is ignored entirely while the controller already has a current entity.
            if (AudioPlayerController.currentEntity == null) {
                if (isSameAudio) {
                    // do nothing..
                } else {
                    player.setAudioEntity(audioEntity)
                    player.prepare(false, seekPosition)
                    showNotification(audioEntity)
                }
            }
        } else if (command == AudioCommand.AudioStart && audioEntity != null) {
            val thisEntity = player.getAudioEntity()
            val isSameAudio = player.isPrepared() && thisEntity != null && thisEntity?.id == audioEntity.id
            val seekPosition = intent!!.getLongExtra("key_audio_player_audio_play_duration", 0L)
            val restart = intent.getBooleanExtra("key_audio_player_audio_restart", false)
            val looping = intent.getBooleanExtra("key_audio_player_looping", false)
            // With restart false, the entity keeps its latest position; with restart true, a
            // prepared same-audio player seeks to 0 before play.
            audioEntity.seekLatestPosition = !restart
            player.setLooping(looping)
            if (isSameAudio) {
                showNotification(audioEntity)
                if (restart) {
                    player.seekTo(0L)
                }
                player.play()
            } else {
                player.setAudioEntity(audioEntity)
                player.prepare(true, seekPosition)
                showNotification(audioEntity)
            }
        } else if (command == AudioCommand.AudioPause && audioEntity != null) {
            val thisEntity = player.getAudioEntity()
            // Pause does not require a prepared player, but it is skipped while the player is
            // still Preparing.
            val isSameAudio = thisEntity != null && thisEntity?.id == audioEntity.id
            if (isSameAudio) {
                if (player.getState() != PlayerState.Preparing) {
                    player.pause()
                }
            }
        } else if (command == AudioCommand.AudioSeekPosition && audioEntity != null) {
            val thisEntity = player.getAudioEntity()
            val isSameAudio = thisEntity != null && thisEntity?.id == audioEntity.id
            if (isSameAudio) {
                val position = intent!!.getLongExtra(AudioCommand.AudioSeekPosition.key, -1L)
                // -1 marks a missing position extra, so an intent without the key causes no seek.
                if (position != -1L) {
                    player.seekTo(position)
                }
            }
        } else if (command == AudioCommand.AudioBackoff && audioEntity != null) {
            val thisEntity = player.getAudioEntity()
            val isSameAudio = thisEntity != null && thisEntity?.id == audioEntity.id
            if (isSameAudio) {
                val backoffTime = intent!!.getLongExtra(AudioCommand.AudioBackoff.key, 15000L)
                // Clamped at the start: at position 10000 with the default backoff of 15000,
                // max(0, -5000) seeks to 0.
                player.seekTo(max(0L, player.currentPosition - backoffTime))
            }
        } else if (command == AudioCommand.AudioForward && audioEntity != null) {
            val thisEntity = player.getAudioEntity()
            val isSameAudio = thisEntity != null && thisEntity?.id == audioEntity.id
            if (isSameAudio) {
                val forwardTime = intent!!.getLongExtra(AudioCommand.AudioForward.key, 30000L)
                // Clamped at the end: at position 50000 with a forward of 30000 and a duration of
                // 70000, min(80000, 70000) seeks to 70000.
                player.seekTo(min(player.currentPosition + forwardTime, player.duration))
            }
        } else if (command == AudioCommand.AudioSpeed && audioEntity != null) {
            val thisEntity = player.getAudioEntity()
            val isSameAudio = thisEntity != null && thisEntity?.id == audioEntity.id
            if (isSameAudio) {
                val speed = intent!!.getFloatExtra(AudioCommand.AudioSpeed.key, 1f)
                player.setSpeed(speed)
            }
        } else if (command == AudioCommand.AudioStop) {
            val remove = intent!!.getBooleanExtra(AudioCommand.AudioStop.key, false)
            player.stop(audioEntity)
            if (remove) {
                AudioNotificationManager.cancelNotification()
                stopForeground(STOP_FOREGROUND_REMOVE)
            }
        }
    }

    /**
     * The listener is removed after release, and the field is cleared even when no player existed.
     */
    private fun releasePlayer() {
        player?.let {
            Logger.info(TAG, "releasePlayer")
            it.release()
            it.removeListener(AudioPlayerController)
        }
        player = null
    }
}
