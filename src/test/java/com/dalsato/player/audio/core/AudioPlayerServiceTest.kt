/*
 * Plays a WAV file that the test writes itself. Each test sends commands through
 * AudioPlayerController, then calls deliverCommands to hand the queued start intents to the
 * service's onStartCommand, and only then asserts. States posted on the controller's LiveData are
 * collected in order for the checks. awaitState pauses ExoPlayer's playback looper the first time
 * it runs and afterwards steps it by hand, and tearDown unpauses it before destroying the service.
 */
package com.dalsato.player.audio.core

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import app.audio.AudioNotificationManager
import app.audio.AudioPlayerController
import app.audio.PlayerState
import app.foundation.Foundation
import com.blankj.utilcode.util.Utils
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A chapter played through AudioPlayerController, AudioPlayerService and AudioPlayer on a WAV file the test writes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlayerServiceTest {
    private lateinit var app: Application
    private lateinit var service: AudioPlayerService
    private val states = mutableListOf<PlayerState>()

    /**
     * ExoPlayer's own thread, held still once the player exists: Robolectric's AudioTrack plays all it is
     * given at once, so a minute of audio would end before the test acts. [awaitState] runs it.
     */
    private var playbackLooper: Looper? = null

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        Utils.init(app)
        // The service is only created here, never started; commands reach it later through
        // deliverCommands.
        service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        // Every non-null state is appended in arrival order, so the first test can assert the
        // opening Preparing, Prepared, Started sequence.
        AudioPlayerController.mutableStateLiveData.observeForever { it?.let { state -> states += state.state } }
    }

    @After
    fun tearDown() {
        // The player's looper is unpaused first, so work queued on that thread during teardown is
        // not held back.
        playbackLooper?.let { shadowOf(it).unPause() }
        service.onDestroy()
    }

    private fun deliverCommands() = service.deliverCommands(app)

    private fun awaitState(state: PlayerState) {
        // The first call finds ExoPlayer's looper through reflection and pauses it, keeping it for
        // later calls and for tearDown.
        val looper = playbackLooper ?: exoPlayer().playbackLooper.also { shadowOf(it).pause(); playbackLooper = it }
        // Each of up to 400 rounds runs the player looper's queued work, sleeps 5 ms for
        // ExoPlayer's background threads, then advances the main looper 10 ms so callbacks posted
        // there arrive. That is at least 2 s of real sleep and 4 s of main-looper time.
        repeat(400) {
            if (AudioPlayerController.playbackState == state) return
            shadowOf(looper).idle()
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        // Reached only if the state never matched, so the failure reports the last state seen.
        assertEquals(state, AudioPlayerController.playbackState)
    }

    /** A minute of 8 kHz mono 16-bit silence. */
    private fun wavFile(): File {
        // 8000 samples per second for 60 s gives 480,000 samples, or 960,000 data bytes at 2 bytes
        // per sample.
        val samples = 8000 * 60
        val file = File(app.cacheDir, "chapter.wav")
        DataOutputStream(FileOutputStream(file)).use { out ->
            fun le32(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun le16(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            // The RIFF size counts everything after that field: 36 header bytes plus 960,000 data
            // bytes.
            out.writeBytes("RIFF"); le32(36 + samples * 2); out.writeBytes("WAVE")
            // The fmt chunk holds its 16-byte size, PCM format 1, one channel, 8000 Hz, a byte
            // rate of 16,000 (8000 × 2), a block align of 2 and 16 bits per sample.
            out.writeBytes("fmt "); le32(16); le16(1); le16(1); le32(8000); le32(16000); le16(2); le16(16)
            // The data is all zero bytes, which is silence in 16-bit PCM.
            out.writeBytes("data"); le32(samples * 2); out.write(ByteArray(samples * 2))
        }
        return file
    }

    /** The ExoPlayer the app's AudioPlayer drives, to read back the speed it was given. */
    private fun exoPlayer(): ExoPlayer {
        val player = AudioPlayerController.getCurrentPlayer()!!
        // AudioPlayer holds its ExoPlayer in a Kotlin lazy delegate, so the test reads the
        // generated field by reflection; reading value creates the player if the lazy has not run
        // yet.
        val delegate = AudioPlayer::class.java.getDeclaredField("mediaPlayer\$delegate").apply { isAccessible = true }
        return (delegate.get(player) as Lazy<*>).value as ExoPlayer
    }

    private fun chapter(id: Long = 7L) =
        AudioEntity(id = id, albumId = 3L, contentUrl = wavFile().toURI().toString(), chapterName = "Chapter", chapterDurationMs = 100_000L)

    @Test
    fun playPauseSeekAndSpeedWalkTheStates() {
        val entity = chapter()
        AudioPlayerController.start(entity)
        deliverCommands()
        awaitState(PlayerState.Started)
        assertEquals(listOf(PlayerState.Preparing, PlayerState.Prepared, PlayerState.Started), states.take(3))
        assertEquals(entity.id, AudioPlayerController.currentEntityId)
        assertNotNull(AudioNotificationManager.notification)

        AudioPlayerController.pause(entity)
        deliverCommands()
        assertEquals(PlayerState.Paused, AudioPlayerController.playbackState)
        assertTrue(AudioPlayerController.isPaused)

        AudioPlayerController.seekTo(entity, 500L)
        deliverCommands()
        assertEquals(500L, AudioPlayerController.currentPosition)

        AudioPlayerController.setSpeed(entity, 1.5f)
        deliverCommands()
        // The speed is compared with zero tolerance, so it must be exactly the 1.5 that was set.
        assertEquals(1.5f, exoPlayer().playbackParameters.speed, 0f)

        AudioPlayerController.start(entity)
        deliverCommands()
        assertEquals(PlayerState.Started, AudioPlayerController.playbackState)

        AudioPlayerController.stop(true, entity)
        deliverCommands()
        assertEquals(PlayerState.Default, AudioPlayerController.mutableStateLiveData.value!!.state)
    }

    /** The PendingIntent the notification holds for [action], found as the notification made it. */
    private fun notificationAction(action: String, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(app, requestCode, Intent(action), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)!!

    @Test
    fun notificationActionsReachTheController() {
        val entity = chapter()
        AudioPlayerController.start(entity)
        deliverCommands()
        awaitState(PlayerState.Started)
        AudioPlayerController.seekTo(entity, 500L)
        deliverCommands()

        notificationAction("audio_forward_action", 5).send()
        deliverCommands()
        // Forward from 500 ms lands at 30,500 ms, a 30 s step.
        assertEquals(30_500L, AudioPlayerController.currentPosition)

        notificationAction("audio_backoff_action", 4).send()
        deliverCommands()
        // Back from 30,500 ms lands at 15,500 ms, a 15 s step.
        assertEquals(15_500L, AudioPlayerController.currentPosition)

        notificationAction("audio_pause_action", 2).send()
        deliverCommands()
        assertEquals(PlayerState.Paused, AudioPlayerController.playbackState)

        notificationAction("audio_stop_action", 3).send()
        deliverCommands()
        assertEquals(PlayerState.Default, AudioPlayerController.mutableStateLiveData.value!!.state)
        assertEquals(null, AudioNotificationManager.notification)
    }

    @Test
    fun seeksStopAtTheEndsAndAnUnreadableFileEndsInError() {
        val entity = chapter()
        AudioPlayerController.start(entity)
        deliverCommands()
        awaitState(PlayerState.Started)
        // The stream's own length (a minute, as the WAV's header gives it) replaces the chapter's 100 s.
        val duration = AudioPlayerController.duration
        assertTrue(duration in 59_000L..60_000L)

        // A 90 s forward from near the start overshoots the one-minute stream, so the position is
        // expected to clamp at its end.
        AudioPlayerController.forward(entity, 90_000L)
        deliverCommands()
        // ExoPlayer reports the last sample's start, a millisecond short of the end.
        assertTrue(AudioPlayerController.currentPosition in duration - 1..duration)
        AudioPlayerController.rewind(entity, 90_000L)
        deliverCommands()
        // Likewise, a 90 s rewind from the end clamps at zero.
        assertEquals(0L, AudioPlayerController.currentPosition)

        // The file is never written, so loading it fails and the controller must reach the Error
        // state.
        val missing = AudioEntity(id = 8L, contentUrl = File(app.cacheDir, "missing.wav").toURI().toString())
        AudioPlayerController.start(missing)
        deliverCommands()
        awaitState(PlayerState.Error)
        // The failed entity is still reported as the current one.
        assertEquals(8L, AudioPlayerController.currentEntityId)
    }
}
