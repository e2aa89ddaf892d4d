package com.dalsato.soda.biz.main.mine

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.audio.AudioCommand
import app.audio.AudioPlayerController
import app.audio.PlayerState
import app.common.Persistent
import com.blankj.utilcode.util.Utils
import com.dalsato.player.audio.core.AudioPlayerService
import com.dalsato.player.audio.core.deliverCommands
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.audio.viewmodel.AudioPlayDetailViewModel
import com.dalsato.soda.biz.audio.viewmodel.AudioPlayViewModelStoreOwner
import com.dalsato.soda.biz.main.MainTabTestHost
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSystemClock

/**
 * The Episodes (mine) tab lists the voice the logged-in user played last; a row's play button there, in the
 * listening history and in the collections starts the chapter with the URL the stand-in gives it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EpisodesTabFragmentTest {
    private val host = MainTabTestHost()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so it is built on first use; tearDown uses it, so every test ends up creating one.
     */
    private val service by lazy { Robolectric.buildService(AudioPlayerService::class.java).create().get() }

    @Before
    fun setUp() {
        // Gives the blankj utilities the application of the current Robolectric test.
        Utils.init(app)
        // The manager lives for the process (SodaApplication starts it once).
        if (!managerStarted) {
            AudioClientManager.init()
            managerStarted = true
        }
    }

    @After
    fun tearDown() {
        // Commands reach the service as started-service intents, as the pause check reads, so the
        // stop is delivered before the service is destroyed.
        AudioPlayerController.stop(false)
        service.deliverCommands(app)
        service.onDestroy()
        // The chapter's end reloads it (its album's only chapter); that load must not outlive the test.
        ViewModelProvider(AudioPlayViewModelStoreOwner)[AudioPlayDetailViewModel::class.java].cancelLoadJob()
        host.stop()
    }

    @Test
    fun mineTabListsTheLastPlayedVoice() {
        // loginWithGoogle suspends; runBlocking waits for the session so Persistent.saToken holds
        // this user's token on the next line.
        runBlocking { UserSession.loginWithGoogle("g-mine", "Mina", "", "") }
        host.call("app/soda/album/uploadPlayRecord", """{"chapterId":201}""", Persistent.saToken)

        val fragment = host.show(EpisodesTabFragment())
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_last_chapter)
        // A lambda, so every wait step reads the adapters' current lists afresh; it checks the
        // data they hold, whether or not rows are laid out.
        val rows = { (list.adapter as ConcatAdapter).adapters.filterIsInstance<ListAdapter<*, *>>().flatMap { it.currentList } }
        assertTrue(host.waitFor { rows().any { "Morning Tune" in it.toString() } })
    }

    @Test
    fun episodesRowPlayStartsTheChapter() {
        runBlocking { UserSession.loginWithGoogle("g-mine", "Mina", "", "") }
        host.call("app/soda/album/uploadPlayRecord", """{"chapterId":201}""", Persistent.saToken)
        val list = host.show(EpisodesTabFragment()).requireView().findViewById<RecyclerView>(R.id.rv_last_chapter)
        tapPlay(list, R.id.img_audio_play_state)
        assertPlaysMorningTune()
    }

    @Test
    fun episodesRowPauseTapPausesThePlayingChapter() {
        runBlocking { UserSession.loginWithGoogle("g-mine", "Mina", "", "") }
        host.call("app/soda/album/uploadPlayRecord", """{"chapterId":201}""", Persistent.saToken)
        val list = host.show(EpisodesTabFragment()).requireView().findViewById<RecyclerView>(R.id.rv_last_chapter)
        tapPlay(list, R.id.img_audio_play_state)
        // Each wait step hands queued commands to the service and then checks that playback has
        // started.
        assertTrue(host.waitFor { service.deliverCommands(app); AudioPlayerController.playbackState == PlayerState.Started })
        // The stand-in's chapter lasts a second: the pause tap comes at once, past the tap debounce.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Morning Tune" in host.texts(it) }
            .findViewById<View>(R.id.img_audio_play_state).performClick()
        // The pause intent is only peeked, never delivered, so the service does not pause and just
        // the command in its extra is compared.
        val command = shadowOf(app).peekNextStartedService()?.getSerializableExtra(AudioPlayerController.commandKey)
        assertEquals(AudioCommand.AudioPause, command)
    }

    @Test
    fun historyRowPlayStartsTheChapter() {
        runBlocking { UserSession.loginWithGoogle("g-mine", "Mina", "", "") }
        host.call("app/soda/album/uploadPlayRecord", """{"chapterId":201}""", Persistent.saToken)
        // History and collection rows use psv_play_state, not the tab's img_audio_play_state.
        tapPlay(openFromEpisodes(R.id.img_mine_history_title, R.id.rv_mine_history_chapter), R.id.psv_play_state)
        assertPlaysMorningTune()
    }

    @Test
    fun collectionRowPlayStartsTheChapter() {
        runBlocking { UserSession.loginWithGoogle("g-mine", "Mina", "", "") }
        // Liking, not a play record, is what puts chapter 201 in the collections.
        host.call("app/album/likeChapter", """{"chapterId":201,"like":true}""", Persistent.saToken)
        tapPlay(openFromEpisodes(R.id.img_mine_collect_title, R.id.rv_mine_collect_chapter), R.id.psv_play_state)
        assertPlaysMorningTune()
    }

    /** Taps the Episodes tab's title [button] and returns the [list] of the page it opens over the tab. */
    private fun openFromEpisodes(button: Int, list: Int): RecyclerView {
        // The title buttons are on the tab's view, and the opened page's list is then found under
        // that same view.
        val tab = host.show(EpisodesTabFragment()).requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tab.findViewById<View>(button).performClick()
        // findViewById returns null until the page has been added, so the wait covers its
        // transaction.
        assertTrue(host.waitFor { tab.findViewById<RecyclerView>(list) != null })
        return tab.findViewById(list)
    }

    /** Taps the play button of the row that shows chapter 201, "Morning Tune". */
    private fun tapPlay(list: RecyclerView, button: Int) {
        assertTrue(host.waitFor { "Morning Tune" in host.texts(list) })
        // After the row text appears, a second of idle time runs pending work before the tap; the
        // first row holding the text is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Morning Tune" in host.texts(it) }
            .findViewById<View>(button).performClick()
    }

    private fun assertPlaysMorningTune() {
        val url = host.server.baseUrl + "media/201.wav"
        assertTrue(host.waitFor { service.deliverCommands(app); AudioPlayerController.currentEntity?.contentUrl == url })
        assertEquals(201L, AudioPlayerController.currentEntityId)
        // Only Error is ruled out, since the one-second chapter may already have ended by now.
        assertTrue(AudioPlayerController.playbackState != PlayerState.Error)
    }

    companion object {
        /**
         * Kept in the companion, so it survives across test instances in the same process, unlike
         * the per-test fields.
         */
        private var managerStarted = false
    }
}
