package com.dalsato.biz.live.client

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import android.webkit.WebView
import app.account.AppViewModel
import androidx.viewpager2.widget.ViewPager2
import app.common.Persistent
import app.live.LiveController
import app.live.danmu.CommentDanMuItemEntity
import app.live.danmu.NoticeDanMuItemEntity
import app.live.rtm.RtmAuthProvider
import app.live.rtm.RtmCore
import app.log.LoggerConfig
import app.startup.ARouterInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.test.initUserSession
import com.dalsato.base.test.seedShortPk
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.GiftWallFragment
import com.dalsato.biz.chat.gift.GiftWallItemFragment
import com.dalsato.biz.live.cyvalia.CyvaLiaFragment
import com.dalsato.biz.live.danmu.adapter.LiveDanMuAdapter
import com.dalsato.biz.live.dialog.LiveUserInfoDialogFragment
import com.dalsato.biz.live.noble.activity.NobleDetailActivity
import com.dalsato.biz.live.wish.fragment.WishRuleFragment
import com.dalsato.web.dialog.ActiveDialogFragment
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import com.dalsato.biz.live.dialog.OnlineAndBossDialogFragment
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.biz.main.MainTabTestHost
import com.dalsato.soda.biz.main.live.LiveTabFragment
import io.agora.rtm.RtmLocalService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import log.Logger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * A signed-in viewer taps Kenji's room in the Live tab, and the app opens it. Each test class runs in its own
 * process, as each launch would: LiveController keeps its API service for the life of the process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class LiveClientRoomTestBase {
    protected val host = MainTabTestHost()
    protected lateinit var room: LiveClientActivity

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    protected fun danMu() = (room.binding.danMuLayout.rcvDanMu.adapter as LiveDanMuAdapter).getCurrentList()

    protected fun balance() = (host.call("website/live/user/show_balance", "{}", Persistent.saToken) as JSONObject).getLong("balance")

    /** The first fragment of [type] in [fragments], once its view is made. */
    protected fun <T : Fragment> shown(type: Class<T>, fragments: FragmentManager = room.supportFragmentManager): T {
        var found: T? = null
        assertTrue(host.waitFor { found = fragments.fragments.filterIsInstance(type).firstOrNull(); found?.view != null })
        return found!!
    }

    /** Opens the host's card from the room's header and taps its view [id]. */
    protected fun tapOnHostCard(id: Int) {
        idle()
        room.binding.hostInfo.ivHostAvatar.performClick()
        shown(LiveUserInfoDialogFragment::class.java).requireView().findViewById<View>(id).performClick()
    }

    @Before
    fun openRoomFromLiveList() {
        val app = RuntimeEnvironment.getApplication()
        Logger.init(LoggerConfig.Builder(app).build())
        ARouterInitializer.init(app)
        RtmCore.init()
        initUserSession(RtmAuthProvider())
        StandInSession.login(host.server)
        assertTrue(host.waitFor { RtmLocalService.isOnline("10003") })

        val list = host.show(LiveTabFragment()).requireView().findViewById<RecyclerView>(com.dalsato.soda.R.id.rcvList)
        host.tap(list, "Guitar and chat")
        var intent: Intent? = null
        assertTrue(host.waitFor { intent = intent ?: shadowOf(app).nextStartedActivity; intent != null })
        room = Robolectric.buildActivity(LiveClientActivity::class.java, intent).setup().get()
        assertTrue(host.waitFor { LiveController.roomInfo?.roomName == "room_5002" })
    }

    @After
    fun tearDown() {
        LiveController.leaveLive(apiCall = false)
        host.stop()
        RtmLocalService.reset()
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }
}

/** In the room the viewer sees the host's name and a line the host sends to the room chat. */
class LiveClientActivityTest : LiveClientRoomTestBase() {
    @Test
    fun viewerSeesTheHostAndTheRoomChat() {
        assertEquals("Kenji", room.binding.hostInfo.tvHostNickname.text.toString())
        val json = """{"type":"LiveText","sender":{"accountId":"110002","userId":"10002","userName":"Kenji","platformRole":1},"text":"Welcome in"}"""
        assertEquals(1, RtmLocalService.sendChannelMessage("10002", "room_5002", json))
        assertTrue(host.waitFor { danMu().any { it is CommentDanMuItemEntity && it.comment == "Welcome in" } })
    }
}

/** The room's notices lead its chat: the server's system notice shows first. */
class LiveClientNoticeTest : LiveClientRoomTestBase() {
    @Test
    fun viewerSeesTheRoomNotice() {
        assertTrue(host.waitFor { danMu().any { it is NoticeDanMuItemEntity && it.content == "Be kind in the room." } })
    }
}

/** The host's card, opened from the header, follows the host on the server, and the header's Follow hides. */
class LiveClientUserCardTest : LiveClientRoomTestBase() {
    @Test
    fun viewerFollowsTheHostFromTheUserCard() {
        tapOnHostCard(R.id.tv_follow)
        assertTrue(host.waitFor { !room.binding.hostInfo.flHostFollow.isVisible })
        assertEquals(1, (host.call("website/live/user/get_follow_state", """{"targetNumber":"10002"}""", Persistent.saToken) as JSONObject).getInt("status"))
    }
}

/** The server's kick-out on the room channel closes the viewer's room. */
class LiveClientKickOutTest : LiveClientRoomTestBase() {
    @Test
    fun kickOutClosesTheRoom() {
        val json = """{"type":"LiveOut","message":{"roomName":"room_5002","roomNumber":"5002","userNumber":"10003","anchorNumber":"10002","callApi":false}}"""
        assertEquals(1, RtmLocalService.sendChannelMessage("10002", "room_5002", json))
        assertTrue(host.waitFor { room.isFinishing })
    }
}

/** The host's card leads to the host's gift wall; its noble gift's unlock button opens the noble page the system config names. */
class LiveClientGiftWallTest : LiveClientRoomTestBase() {
    @Test
    fun cardLeadsToTheGiftWallAndTheNoblePage() {
        runBlocking { AppViewModel.getOrUpdateSysConfig() }
        tapOnHostCard(R.id.host_gift_tag)
        val wall = shown(GiftWallFragment::class.java)
        host.tap(wall.requireView().findViewById(R.id.rv), "Crown")
        val gift = shown(GiftWallItemFragment::class.java, wall.childFragmentManager)
        idle()
        gift.requireView().findViewById<View>(R.id.sfBtn).performClick()

        val noble = Robolectric.buildActivity(NobleDetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertFalse(noble.isFinishing)
        val page = shadowOf(noble.findViewById<WebView>(R.id.webView)).lastLoadedUrl.toHttpUrl()
        assertEquals(AppViewModel.sysConfig!!.nobleConfigInfo!!.nobleDetailUrl, page.newBuilder().query(null).build().toString())
        assertEquals("10002", page.queryParameter("masterNumber"))
    }
}

/**
 * The host's PK with Mira, once the server announces its start on the room channel, shows in the viewer's room with
 * the host's score on the left. The viewer's gift to the host moves it. The PK's clock counts down its 10 s, reads 00:00 through
 * the punishment, where the score stays, and the PK ends by time.
 */
class LiveClientPkTest : LiveClientRoomTestBase() {
    @Test
    fun viewerSeesTheHostsPk() {
        // The score bar's sheen loops without end; this room is read, not drawn, so no frames run.
        ShadowChoreographer.setPaused(true)
        val kenji = host.token("81", "5550002")
        val pk = (host.call("website/live/roomPk/invite_pk", """{"inviteType":0,"userNumber":"10001"}""", kenji) as JSONObject).getInt("pkRecordId")
        host.call("website/live/roomPk/update_pk_status", """{"pkRecordId":$pk,"pkStatus":1}""", kenji)
        assertTrue(host.waitFor { room.binding.pkLayout.root.isVisible })
        val bar = { room.binding.pkLayout.pkprogressview.run { leftProgress to rightProgress } }

        host.call("website/live/cost/give_gifts", """{"targetId":"10002","giftId":3,"giftNum":1,"roomNumber":5002}""", Persistent.saToken)
        assertTrue(host.waitFor { bar() == 100L to 0L })
        val clock = LinkedHashSet<String>()
        assertTrue(host.waitFor { clock += room.binding.pkLayout.tvPktime.text.toString(); "00:00" in clock })
        assertTrue(clock.size > 2 && clock.toList() == clock.sortedDescending())
        assertEquals(3, (host.call("website/live/roomPk/select_pk_info_status", "{}", kenji) as JSONObject).getInt("status"))
        assertEquals(100L to 0L, bar())
        assertTrue(host.waitFor { !room.binding.pkLayout.root.isVisible })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun shortPk() = seedShortPk(10, 2)
    }
}

/** The online board, opened from the online count, names its pages in its tab strip; a tapped title turns to its page. */
class LiveClientOnlineBoardTest : LiveClientRoomTestBase() {
    @Test
    fun tabTitleTurnsTheBoardsPage() {
        idle()
        room.binding.rankView.findViewById<View>(R.id.tv_total_user).performClick()
        val board = shown(OnlineAndBossDialogFragment::class.java).requireView()
        idle()
        val strip = board.findViewById<ViewGroup>(R.id.tabLayout)
        assertEquals(listOf("Online", "Top fans", "Nobles"), host.texts(strip))
        strip.touchables.first { it is TextView && it.text.toString() == "Top fans" }.performClick()
        assertTrue(host.waitFor { board.findViewById<ViewPager2>(R.id.vp).currentItem == 1 })
    }
}

/** From the host's card the viewer opens the fan club, joins it and reads her level; Fan perks opens the club's rules page. */
class LiveClientFanClubTest : LiveClientRoomTestBase() {
    @Test
    fun viewerJoinsTheFanClubAndOpensItsPerks() {
        runBlocking { AppViewModel.getOrUpdateSysConfig() }
        tapOnHostCard(R.id.host_fans_tag)
        val club = shown(CyvaLiaFragment::class.java)
        val page = club.requireView()
        assertTrue(host.waitFor { page.findViewById<View>(R.id.cslJoin).isVisible && page.findViewById<TextView>(R.id.tvClubJoin).text.startsWith("Join for") })
        idle()
        page.findViewById<View>(R.id.tvClubJoin).performClick()
        assertTrue(host.waitFor { page.findViewById<View>(R.id.cslJoined).isVisible })
        assertEquals("100 exp to level 2", page.findViewById<TextView>(R.id.tvClubProgress).text.toString())
        assertEquals("1", page.findViewById<TextView>(R.id.tvClubLevel).text.toString())

        idle()
        page.findViewById<View>(R.id.tvClubHelp).performClick()
        val rules = shown(WishRuleFragment::class.java, club.childFragmentManager)
        val url = shadowOf(rules.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals(AppViewModel.sysConfig!!.fanClubRuleUrl, url.substringBefore('?'))
    }
}

/** The host leaves the room's call as her live ends: the viewer's room leaves too and its close panel says so. */
class LiveClientHostEndsTest : LiveClientRoomTestBase() {
    @Test
    fun hostEndingTheLiveShowsTheClosePanel() {
        val kenji = RtcEngine.create(RuntimeEnvironment.getApplication(), "", object : IRtcEngineEventHandler() {})
        kenji.joinChannel("", "room_5002", 110002, ChannelMediaOptions().apply { clientRoleType = Constants.CLIENT_ROLE_BROADCASTER })
        idle()
        kenji.leaveChannel()
        assertTrue(host.waitFor { room.binding.closeLayout.root.isVisible })
        assertEquals("The live has ended", room.binding.closeLayout.tvDesc.text.toString())
        assertNull(LiveController.roomInfo)
    }
}

/** A game's state change refetches the room's game banner; an activity's result opens its dialog in the viewer's room. */
class LiveClientGameAndBounceTest : LiveClientRoomTestBase() {
    @Test
    fun gameStateAndBounceReachTheViewer() {
        val games = room.binding.bannerLayout.gameBanner
        assertTrue(host.waitFor { games.isVisible })
        games.isVisible = false
        assertEquals(1, RtmLocalService.sendChannelMessage("10002", "room_5002", """{"type":"GameState","message":{"gameId":1,"active":1}}"""))
        assertTrue(host.waitFor { games.isVisible })

        val bounce = """{"type":"LiveBounce","message":{"context":"wheel","textI18N":{"en_US":"Lena won 50 diamonds"},"time":3}}"""
        assertEquals(1, RtmLocalService.sendChannelMessage("10002", "room_5002", bounce))
        val dialog = shown(ActiveDialogFragment::class.java)
        assertTrue(host.texts(dialog.requireView()).contains("Lena won 50 diamonds"))
    }
}

/** An activity's result dialog opens in the half-dialog style. */
class LiveClientBounceStyleTest : LiveClientRoomTestBase() {
    @Test
    fun bounceDialogTakesTheHalfDialogStyle() {
        val bounce = """{"type":"LiveBounce","message":{"context":"wheel","textI18N":{"en_US":"Lena won 50 diamonds"},"time":3}}"""
        assertEquals(1, RtmLocalService.sendChannelMessage("10002", "room_5002", bounce))
        val context = shown(ActiveDialogFragment::class.java).requireDialog().context
        assertEquals(com.dalsato.base.R.style.HalfDialog, ContextThemeWrapper::class.java.getMethod("getThemeResId").invoke(context))
    }
}
