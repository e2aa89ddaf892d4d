/*
 * Checks that events queued in StatisticsCenter reach the MockWebServer as JSON batches posted to
 * /website/reportBizPoint. The rule starts the server on a fixed port before each test, and setUp
 * then initializes Utils and AnalyticsTracker. The first test shows a batch leaving only at ten
 * clicks and an immediate event leaving alone. The second queues a play from
 * AudioDurationEventHelper and expects it to leave only once the app's one activity stops. Each
 * test enqueues exactly as many responses as the requests it expects.
 */
package com.dalsato.base.statistics

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.startup.InitializationProvider
import app.audio.PlayerState
import app.analytics2.AnalyticsTracker
import app.common.DeviceInfo
import app.helper.DeviceInfoProvider
import com.blankj.utilcode.util.Utils
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.biz.audio.helper.AudioDurationEventHelper
import event.EventName
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Events reach the app's ReportApi in batches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsCenterTest {
    // StatisticsCenter keeps the ReportApi it made first, so the server keeps one address.
    @get:Rule
    val api = MockApiHost(18061)
    private val server = api.server

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        // AnalyticsTracker gets its device info before any event is built; device_id is later
        // compared with DeviceInfo.randomId.
        AnalyticsTracker.init(DeviceInfoProvider())
    }

    private fun ok() = json("""{"code":0,"msg":"","data":null}""")

    @Test
    fun clicksAreSentInBatchesOfTenAndAnImmediateEventAlone() {
        // Two answers are queued for the two expected requests: the ten-click batch and the
        // immediate event.
        server.enqueue(ok())
        server.enqueue(ok())
        for (chapterId in 1L..9L) {
            StatisticsCenter.trackClickEpisode(chapterId, "exp-$chapterId", "click", "home", null)
        }
        // Nine clicks fall short of a batch, so no request arrives within 500 ms.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))

        // The tenth click fills the batch; its null view id and its find tab id of 3 are checked
        // in the last event.
        StatisticsCenter.trackClickEpisode(10L, null, "click", "home", 3L)
        val batch = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/website/reportBizPoint", batch.path)
        val body = JSONObject(batch.body.readUtf8())
        assertEquals("app", body.getString("source"))
        val events = body.getJSONArray("events")
        assertEquals(10, events.length())
        val first = events.getJSONObject(0)
        assertEquals(EventName.ClickEpisode.value, first.getString("event_name"))
        assertEquals(DeviceInfo.randomId, first.getString("device_id"))
        // Events keep their order, so the first event belongs to chapter 1 with view id "exp-1".
        assertEquals(1, first.getJSONObject("event_params").getInt("episode_id"))
        assertEquals("exp-1", first.getJSONObject("event_params").getString("view_event_id"))
        val last = events.getJSONObject(9).getJSONObject("event_params")
        // A null view id is sent as an empty string.
        assertEquals("", last.getString("view_event_id"))
        assertEquals(3, last.getInt("find_tab_id"))

        // addEvent returns the id that the sent event carries; immediately=true sends it as a
        // batch of one.
        val eventId = StatisticsCenter.addEvent("my_first_open", immediately = true)
        val single = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONArray("events")
        assertEquals(1, single.length())
        assertEquals(eventId, single.getJSONObject(0).getString("event_id"))
        assertEquals("my_first_open", single.getJSONObject(0).getString("event_name"))
    }

    @Test
    fun aPlayStaysQueuedUntilTheAppGoesToTheBackground() {
        server.enqueue(ok())
        // The host starts the manifest's providers with the app; androidx.startup's sets up the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Registered after the lifecycle provider is set up, so the observer can see the app go to
        // the background.
        StatisticsCenter.registerLifecycleObserver()
        val screen = Robolectric.buildActivity(Activity::class.java).setup()

        val helper = AudioDurationEventHelper()
        val player = AudioPlayer()
        val episode = AudioEntity(id = 42L)
        // Worked trace: started, progress at 30,000 of 120,000 ms, then 5 s of looper time, then
        // paused; the expected parameters are duration 120, progress 30 and play_duration 5, all
        // in seconds.
        helper.onStateChanged2(player, episode, PlayerState.Started)
        helper.onProgress(player, episode, 30_000L, 120_000L)
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        helper.onStateChanged2(player, episode, PlayerState.Paused)
        // Pausing playback alone sends nothing.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS))

        // Stopping the only activity takes the app to the background, and the batch goes out with
        // scene "back".
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val events = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONArray("events")
        // The play is taken as the last event; earlier events may share the batch.
        val play = events.getJSONObject(events.length() - 1)
        assertEquals(EventName.PlayEpisode.value, play.getString("event_name"))
        val params = play.getJSONObject("event_params")
        assertEquals(42, params.getInt("episode_id"))
        assertEquals(120, params.getInt("duration"))
        assertEquals(30, params.getInt("play_progress"))
        assertEquals(5, params.getInt("play_duration"))
        assertEquals("back", params.getString("scene"))
    }
}
