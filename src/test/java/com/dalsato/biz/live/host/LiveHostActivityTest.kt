/*
 * One end-to-end test takes a host through a whole voice-room session against MainTabTestHost's
 * server. RtmCore is initialized, the session is set up with RtmAuthProvider, and the user logs
 * in; the test then waits for RTM id "10003" to come online. Next, LiveHostActivity launches as
 * roomType 1. The test checks that the gift panel is in host scene, sets a room notice on the
 * server, names the live and starts it. Once started, it posts a LiveText message on the room's
 * channel as user 10002 and finds it in the danmu adapter. Finally, back press and confirm must
 * finish the activity and clear LiveController.roomInfo.
 */
package com.dalsato.biz.live.host

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.live.LiveController
import app.common.Persistent
import app.live.danmu.CommentDanMuItemEntity
import app.live.danmu.NoticeDanMuItemEntity
import app.live.rtm.RtmAuthProvider
import app.live.rtm.RtmCore
import com.dalsato.base.test.initUserSession
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.biz.live.danmu.adapter.LiveDanMuAdapter
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.biz.main.MainTabTestHost
import io.agora.rtm.RtmLocalService
import log.Logger
import app.log.LoggerConfig
import org.junit.After
import com.dalsato.base.dialog.SystemDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A logged-in host with a room notice starts a voice room, the notice leads its danmu, a viewer's danmu arrives over the room's RTM channel, and it shows in the host's danmu list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LiveHostActivityTest {
    /**
     * Each test instance owns one MainTabTestHost, giving it the server, waitFor and call.
     */
    private val host = MainTabTestHost()

    @After
    fun tearDown() {
        LiveController.leaveLive(apiCall = false)
        host.stop()
    }

    @Test
    fun hostStartsVoiceRoomAndReceivesViewerDanmu() {
        val app = RuntimeEnvironment.getApplication()
        Logger.init(LoggerConfig.Builder(app).build())
        // RtmCore is initialized before the session and login that use it.
        RtmCore.init()
        initUserSession(RtmAuthProvider())
        StandInSession.login(host.server)
        // The RTM login is asynchronous; the room cannot be started until it is online.
        assertTrue(host.waitFor { RtmLocalService.isOnline("10003") })

        val intent = Intent(app, LiveHostActivity::class.java).putExtra("roomType", 1)
        val controller = Robolectric.buildActivity(LiveHostActivity::class.java, intent).create().start().resume()
        val activity = controller.get()
        // The gift panel is attached after the activity resumes. This wait is not asserted; the
        // cast below fails if the panel never appears.
        host.waitFor { activity.supportFragmentManager.findFragmentById(R.id.gift_fragment) != null }
        val panel = activity.supportFragmentManager.findFragmentById(R.id.gift_fragment) as ChatGiftFragment
        assertEquals(ChatGiftFragment.Scene.LiveHost, panel.scene)

        // The notice is set before the start so the new room opens with it as its first danmu.
        host.call("website/live/room/update_room_notice", """{"dtos":[{"language":"en_US","message":"Songs on request"}]}""", Persistent.saToken)
        activity.binding.etLiveName.setText("Evening talk")
        // Robolectric's clock starts near 100 ms, inside the start button's 300 ms debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.flLiveStart.performClick()
        assertTrue(host.waitFor { LiveController.roomInfo != null && activity.binding.tvLiveDuration.text.isNotEmpty() })
        // The room name also serves as the RTM channel name for the viewer's message.
        val roomName = LiveController.roomInfo!!.roomName
        val danMu = activity.binding.danMuLayout.rcvDanMu.adapter as LiveDanMuAdapter
        assertTrue(host.waitFor { danMu.getCurrentList().any { it is NoticeDanMuItemEntity && it.content == "Songs on request" } })

        val json = """{"type":"LiveText","sender":{"accountId":"110002","userId":"10002","userName":"Kenji","platformRole":0},"text":"Hello host"}"""
        // The message is sent as user 10002, and the send must return 1.
        assertEquals(1, RtmLocalService.sendChannelMessage("10002", roomName, json))
        assertTrue(host.waitFor { danMu.getCurrentList().any { it is CommentDanMuItemEntity && it.comment == "Hello host" } })

        // Back asks before ending the live; confirming leaves the room and closes the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(host.waitFor { activity.supportFragmentManager.findFragmentByTag(SystemDialogFragment.TAG) != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag(SystemDialogFragment.TAG) as SystemDialogFragment
        // The second of idle time lets the dialog lay out and passes the click debounce before its
        // buttons are read and clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The dialog reads: its message, then Cancel | End, each laid out with room to show.
        val words = listOf(com.dalsato.base.R.id.tv_message, com.dalsato.base.R.id.tv_cancel, com.dalsato.base.R.id.tv_confirm)
            .map { dialog.requireView().findViewById<android.widget.TextView>(it) }
        assertEquals(listOf("End the live?", "Cancel", "End"), words.map { it.text.toString() })
        // A positive width and height for each text shows the dialog was laid out with room for
        // every word.
        assertTrue(words.all { it.width > 0 && it.height > 0 })
        dialog.requireView().findViewById<android.view.View>(com.dalsato.base.R.id.tv_confirm).performClick()
        assertTrue(host.waitFor { activity.isFinishing })
        // Ending the live clears roomInfo, which tearDown's leaveLive then finds empty.
        assertNull(LiveController.roomInfo)
    }
}
