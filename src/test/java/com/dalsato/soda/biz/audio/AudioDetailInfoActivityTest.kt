package com.dalsato.soda.biz.audio

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import app.account.AppViewModel
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.AudioSettings
import app.audio.PlayOrder
import app.audio.PlayerState
import app.common.Persistent
import com.blankj.utilcode.util.Utils
import com.dalsato.base.test.useApiHost
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.player.audio.core.AudioPlayerService
import com.dalsato.player.audio.core.deliverCommands
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.fragment.AudioPlayListDialogFragment
import com.dalsato.soda.biz.audio.fragment.AudioSourceInfoFragment
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.audio.viewmodel.AudioDetailInfoViewModel
import com.dalsato.soda.biz.audio.viewmodel.AudioPlayDetailViewModel
import com.dalsato.soda.biz.audio.viewmodel.AudioPlayViewModelStoreOwner
import com.dalsato.soda.biz.main.MainActivity
import com.dalsato.soda.databinding.FragmentAudioSourceInfoBinding
import com.dalsato.soda.widgets.FloatingPlayerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import startup.StartupInitializer

/**
 * The player page against the API stand-in: it loads and plays a chapter and shows its album, the play list
 * switches chapters, the speed and timer menu acts on the playing chapter, and the floating player follows it.
 * Album 1 of the seed holds chapters 101 "The Lighthouse" and 102 "The Paper Boat".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AudioDetailInfoActivityTest {
    private lateinit var server: ApiServer
    private lateinit var app: Application
    private lateinit var service: AudioPlayerService

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // One port for the class's stand-ins: LiveGuideHelper keeps the service of the first host it is given.
        server = ApiServer().also { useApiHost(it.start(port)); port = java.net.URI(it.baseUrl).port }
        Utils.init(app)
        // The manager lives for the process (SodaApplication starts it once).
        if (!managerStarted) {
            AudioClientManager.init()
            managerStarted = true
        }
        service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
    }

    @After
    fun tearDown() {
        AudioPlayerController.stop(false)
        deliverCommands()
        service.onDestroy()
        // The manager lives for the process: a next chapter's load that a chapter's end started would post its
        // state after the main looper is cleared, and the state's LiveData, its post lost, would post no more.
        ViewModelProvider(AudioPlayViewModelStoreOwner)[AudioPlayDetailViewModel::class.java].cancelLoadJob()
        // AudioSettings keeps its preferences for the process.
        AudioSettings.playOrder = PlayOrder.ListLoop
        server.stop()
    }

    private fun deliverCommands() = service.deliverCommands(app)

    /** Runs the main looper (and the player's commands) while the stand-in answers on its own threads. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(1000) {
            if (condition()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            deliverCommands()
        }
        assertTrue(what, condition())
    }

    /**
     * Runs the main looper a task at a time, the clock moving a millisecond whenever none is due, and each start
     * command reaches the service right after the task that sent it, as the system hands it over.
     */
    private fun runTasksUntil(what: String, condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(10_000) {
            if (condition()) return
            if (looper.isIdle) {
                Thread.sleep(1)
                ShadowSystemClock.advanceBy(Duration.ofMillis(1))
            } else {
                looper.runOneTask()
            }
            while (true) service.onStartCommand(shadowOf(app).nextStartedService ?: break, 0, 1)
        }
        assertTrue(what, condition())
    }

    private fun openPage(): Pair<AudioDetailInfoActivity, FragmentAudioSourceInfoBinding> {
        val intent = Intent(app, AudioDetailInfoActivity::class.java)
            .putExtra("key_chapter_entity", AudioEntity(id = 101, albumId = 1))
            .putExtra("key_play_audio", true)
        val activity = Robolectric.buildActivity(AudioDetailInfoActivity::class.java, intent).setup().get()
        activity.onEnterAnimationComplete()
        val fragment = activity.supportFragmentManager
            .findFragmentByTag(AudioSourceInfoFragment::class.java.simpleName) as AudioSourceInfoFragment
        val binding = FragmentAudioSourceInfoBinding.bind(fragment.requireView())
        waitUntil("chapter 101 shown and playing") {
            binding.tvAudioTitle.text.toString() == "The Lighthouse" && AudioPlayerController.currentEntityId == 101L
        }
        // Taps within the debounce interval of the last one are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity to binding
    }

    /** The ExoPlayer the app's AudioPlayer drives, to read back the speed it was given. */
    private fun exoPlayer(): ExoPlayer {
        val player = AudioPlayerController.getCurrentPlayer()!!
        val delegate = AudioPlayer::class.java.getDeclaredField("mediaPlayer\$delegate").apply { isAccessible = true }
        return (delegate.get(player) as Lazy<*>).value as ExoPlayer
    }

    /** Lays out a list that sits in a popup or dialog window and taps the row at [position]. */
    private fun tapRow(list: RecyclerView, position: Int, idle: Boolean = true) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        if (idle) shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pagePlaysTheChapterAndShowsItsAlbum() {
        val (_, binding) = openPage()
        assertEquals("Night Tales", binding.tvAlbumTitle.text.toString())
        assertEquals(server.baseUrl + "media/101.wav", AudioPlayerController.currentEntity!!.contentUrl)
        assertEquals(1L, AudioClientManager.currentPlayList!!.albumId)
    }

    @Test
    fun liveBubbleShowsAfterTheConfiguredTime() {
        // As the app's start does: the server's system config, whose bubbleTime is in seconds.
        runBlocking { AppViewModel.getOrUpdateSysConfig() }
        AudioSettings.playOrder = PlayOrder.SingleLoop
        val (activity, _) = openPage()
        val bubble = activity.findViewById<View>(R.id.liveBubbleLayout)
        waitUntil("live guide shown") { activity.findViewById<View>(R.id.liveGuideImage).visibility == View.VISIBLE }
        assertEquals(View.GONE, bubble.visibility)
        // The seed's bubbleTime: 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, bubble.visibility)
    }

    @Test
    fun playListSwitchesThePlayingChapter() {
        // The stand-in's chapters last a second: single loop keeps the tapped chapter playing while the test looks.
        AudioSettings.playOrder = PlayOrder.SingleLoop
        val (_, binding) = openPage()
        binding.layoutAudioPlayMenu.findViewById<View>(R.id.img_audio_play_list).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = binding.root.let { root ->
            (root.context as AudioDetailInfoActivity).supportFragmentManager
                .findFragmentByTag(AudioSourceInfoFragment::class.java.simpleName) as AudioSourceInfoFragment
        }
        val dialog = fragment.childFragmentManager
            .findFragmentByTag(AudioPlayListDialogFragment::class.java.name) as AudioPlayListDialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rcv_list)
        waitUntil("play list filled") { (list.adapter?.itemCount ?: 0) >= 2 }

        AudioSettings.isReverse = false
        // Past the debounce interval of the play list button's tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The stand-in's chapters end within moments. An end of chapter 101 between chapter 102's start command and
        // its delivery would queue 101's single-loop restart behind it, so the commands go over task by task.
        tapRow(list, 1, idle = false)
        runTasksUntil("chapter 102 playing and shown") {
            AudioPlayerController.currentEntityId == 102L && binding.tvAudioTitle.text.toString() == "The Paper Boat"
        }
        assertEquals(1, AudioClientManager.currentPlayList!!.index)
    }

    @Test
    fun speedAndTimerMenuActOnThePlayingChapter() {
        AudioSettings.speed = 1f
        // The stand-in's chapters last a second: single loop keeps chapter 101 playing until the timer.
        AudioSettings.playOrder = PlayOrder.SingleLoop
        val (_, binding) = openPage()
        val menu = binding.layoutAudioPlayMenu

        menu.findViewById<View>(R.id.img_audio_play_speed).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Rows run 2x, 1.75x, 1.5x, ...
        tapRow(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rv_audio_setting_menu), 2)
        assertEquals(1.5f, AudioSettings.speed)
        deliverCommands()
        assertEquals(1.5f, exoPlayer().playbackParameters.speed, 0f)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        menu.findViewById<View>(R.id.img_audio_play_timing).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Rows run end of chapter, 60, 45, 30, 15 minutes, ...
        tapRow(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rv_audio_setting_menu), 4)
        assertEquals(15 * 60 * 1000L, AudioClientManager.getAudioTimer(101))
        assertTrue(menu.findViewById<View>(R.id.tv_audio_play_sleep_time).visibility == View.VISIBLE)

        // When the 15 minutes are up the manager pauses the player and the timer is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        deliverCommands()
        assertEquals(0L, AudioClientManager.getAudioTimer(101))
        assertTrue(menu.findViewById<View>(R.id.tv_audio_play_sleep_time).visibility != View.VISIBLE)
        waitUntil("playback paused") { AudioPlayerController.playbackState == PlayerState.Paused }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        deliverCommands()
        assertEquals(PlayerState.Paused, AudioPlayerController.playbackState)
    }

    @Test
    fun nextChapterStartsInListOrderAndInSingleLoopOrder() {
        val states = mutableListOf<Pair<Long, PlayerState>>()
        val listener = object : AudioPlayerListener {
            override fun onStateChanged2(audioPlayer: AudioPlayer, audioEntity: AudioEntity, state: PlayerState) {
                states += audioEntity.id to state
            }
        }
        AudioPlayerController.addListener(listener)
        try {
            // The stand-in's chapters last a second, so each one ends soon after it starts.
            AudioSettings.playOrder = PlayOrder.ListLoop
            AudioClientManager.startAudioById(albumId = 1, chapterId = 101)
            // Commands of a chapter that ends within moments (its seek on preparing, a restart) go over before its end.
            runTasksUntil("chapter 101 ends and 102 starts") { (102L to PlayerState.Started) in states }
            assertTrue(states.indexOf(101L to PlayerState.Completed) in 0 until states.indexOf(102L to PlayerState.Started))
            assertEquals(1, AudioClientManager.currentPlayList!!.index)

            AudioSettings.playOrder = PlayOrder.SingleLoop
            states.clear()
            runTasksUntil("chapter 102 plays to its end twice") { states.count { it == 102L to PlayerState.Completed } >= 2 }
            assertTrue(states.all { it.first == 102L })
            assertEquals(102L, AudioPlayerController.currentEntityId)
        } finally {
            AudioPlayerController.removeListener(listener)
        }
    }

    @Test
    fun aChapterResumesAtItsSavedPosition() {
        val states = mutableListOf<Pair<Long, PlayerState>>()
        val listener = object : AudioPlayerListener {
            override fun onStateChanged2(audioPlayer: AudioPlayer, audioEntity: AudioEntity, state: PlayerState) {
                states += audioEntity.id to state
            }
        }
        AudioPlayerController.addListener(listener)
        try {
            // The stand-in's chapters last a second; chapter 102 was left 600 ms in.
            AudioSettings.playOrder = PlayOrder.SingleLoop
            AudioClientManager.updateAudioPosition(102, 600, 1000)
            AudioClientManager.startAudioById(albumId = 1, chapterId = 102)
            // The manager's seek on preparing goes over before the chapter moves on.
            runTasksUntil("chapter 102 started") { (102L to PlayerState.Started) in states }
            assertTrue(AudioPlayerController.currentPosition >= 600)
        } finally {
            AudioPlayerController.removeListener(listener)
            AudioClientManager.updateAudioPosition(102, 0, 1000)
        }
    }

    @Test
    fun unknownChapterShowsTheServerErrorAndPlaysNothing() {
        val intent = Intent(app, AudioDetailInfoActivity::class.java)
            .putExtra("key_chapter_entity", AudioEntity(id = 999, albumId = 1))
            .putExtra("key_play_audio", true)
        val activity = Robolectric.buildActivity(AudioDetailInfoActivity::class.java, intent).setup().get()
        activity.onEnterAnimationComplete()
        val viewModel = ViewModelProvider(activity)[AudioDetailInfoViewModel::class.java]
        waitUntil("error state") { viewModel.getDetailViewState().value!!.isError }
        assertEquals("chapter not found", viewModel.currentErrorMsg())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.img_audio_collect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("chapter not found", (ShadowToast.getLatestToast().view as android.widget.TextView).text.toString())
        deliverCommands()
        assertEquals(null, AudioPlayerController.currentEntityId)
    }

    @Test
    fun floatingPlayerShowsTheCurrentChapter() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val player = FloatingPlayerView(host)
        host.setContentView(player, FrameLayout.LayoutParams(1080, 200))
        player.attachLifecycle(host)

        AudioClientManager.startAudioById(albumId = 1, chapterId = 102)
        val title = player.findViewById<android.widget.TextView>(R.id.tvAudioTitle)
        waitUntil("floating player shows chapter 102") { title.text.toString() == "The Paper Boat" }
        assertTrue(player.findViewById<View>(R.id.rcPlayLayout).visibility == View.VISIBLE)
    }

    @Test
    fun mainScreenMiniPlayerResumesTheLastPlayedChapter() {
        // Saved when chapter 102 was last played. Single loop keeps it from moving on to the next chapter
        // after the test.
        AudioSettings.playOrder = PlayOrder.SingleLoop
        Persistent.setCurrentAlbumId(1)
        Persistent.setCurrentChapterId(102)
        // As SodaApplication does before any screen: the deferred link's store that home reads.
        StartupInitializer.init(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val player = main.get().findViewById<FloatingPlayerView>(R.id.fpv_player)
        val title = player.findViewById<android.widget.TextView>(R.id.tvAudioTitle)
        waitUntil("mini player shows chapter 102") { title.text.toString() == "The Paper Boat" }
        assertEquals(102L, AudioPlayerController.currentEntityId)
        main.pause().stop().destroy()
    }

    companion object {
        private var managerStarted = false
        private var port = 0
    }
}
