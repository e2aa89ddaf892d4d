package com.dalsato.biz.live.host

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account.AppViewModel
import app.live.LiveController
import app.live.rtm.RtmAuthProvider
import app.live.rtm.RtmCore
import app.log.LoggerConfig
import com.dalsato.account.model.UserInfo
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.test.initUserSession
import com.dalsato.base.test.seedShortPk
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.GiftWallFragment
import com.dalsato.biz.chat.vm.GiftWallViewModel
import com.dalsato.biz.live.dialog.LiveUserInfoDialogFragment
import com.dalsato.biz.live.dialog.PkListDialogFragment
import com.dalsato.biz.live.dialog.ReceivePkDialogFragment
import com.dalsato.biz.live.wish.fragment.GiftWallSettingFragment
import com.dalsato.biz.live.wish.fragment.SelectGiftFragment
import com.dalsato.biz.live.wish.fragment.WishListFragment
import com.dalsato.biz.live.wish.fragment.WishRuleFragment
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.biz.main.MainTabTestHost
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmLocalService
import io.agora.rtm.RtmMessage
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import log.Logger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowToast

/** Mira (10001), a host, signed in with the system config the start fetches, on the air in her voice room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class LiveHostRoomTestBase {
    protected val host = MainTabTestHost()
    protected lateinit var room: LiveHostActivity

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The newest [type] in [fm] once its view is made. */
    protected fun <T : Fragment> shown(type: Class<T>, fm: () -> FragmentManager): T {
        var fragment: T? = null
        assertTrue(host.waitFor { fragment = fm().fragments.filterIsInstance(type).lastOrNull(); fragment?.view != null })
        idle()
        return fragment!!
    }

    @Before
    fun startLive() {
        val app = RuntimeEnvironment.getApplication()
        Logger.init(LoggerConfig.Builder(app).build())
        RtmCore.init()
        initUserSession(RtmAuthProvider())
        StandInSession.login(host.server, "1", "5550001")
        runBlocking { AppViewModel.getOrUpdateSysConfig() }
        assertTrue(host.waitFor { RtmLocalService.isOnline("10001") })
        room = Robolectric.buildActivity(LiveHostActivity::class.java, Intent(app, LiveHostActivity::class.java).putExtra("roomType", 1)).setup().get()
        room.binding.etLiveName.setText("Late night stories")
        idle()
        room.binding.flLiveStart.performClick()
        assertTrue(host.waitFor { LiveController.roomInfo != null && room.binding.tvLiveDuration.text.isNotEmpty() })
    }

    @After
    fun tearDown() {
        LiveController.leaveLive(apiCall = false)
        host.stop()
    }
}

/** The host's own card, opened from her name, leads to her gift wall with its gifts. */
class LiveHostGiftWallTest : LiveHostRoomTestBase() {
    @Test
    fun cardLeadsToTheGiftWall() {
        room.binding.rlName.performClick()
        val card = shown(LiveUserInfoDialogFragment::class.java) { room.supportFragmentManager }
        card.requireView().findViewById<View>(R.id.host_gift_tag).performClick()
        val wall = shown(GiftWallFragment::class.java) { room.supportFragmentManager }
        assertTrue(host.waitFor { host.texts(wall.requireView()).containsAll(listOf("Rose", "Crown")) })
    }

    /** A save of her wall's gifts that cannot reach the server closes the loading dialog and says why. */
    @Test
    fun failedWallSaveSaysSo() {
        room.binding.rlName.performClick()
        shown(LiveUserInfoDialogFragment::class.java) { room.supportFragmentManager }.requireView().findViewById<View>(R.id.host_gift_tag).performClick()
        val wall = shown(GiftWallFragment::class.java) { room.supportFragmentManager }
        wall.requireView().findViewById<View>(R.id.ivGWSetting).performClick()
        val setting = shown(GiftWallSettingFragment::class.java) { wall.childFragmentManager }
        assertTrue(host.waitFor { setting.requireView().findViewById<TextView>(R.id.tvName).text.toString() != "Gift wall 0/0" })
        host.stop()
        setting.requireView().findViewById<View>(R.id.tvSave).performClick()
        assertTrue(host.waitFor { (ShadowToast.getLatestToast()?.view as? TextView)?.text?.isNotBlank() == true })
        assertNull(setting.childFragmentManager.findFragmentByTag(LoadingDialogFragment.getDefaultTag()))
    }

    /** A wall the server cannot find ends its loading with the server's error. */
    @Test
    fun unknownWallEndsLoadingWithTheError() {
        val wall = GiftWallViewModel().apply { setUserInfo(UserInfo("99999")); getData() }
        assertTrue(host.waitFor { wall.stateLiveData.value?.isLoading == false })
        assertEquals(404, wall.stateLiveData.value?.errorCode)
    }

    /** Following Kenji from his card says so and leaves no loading dialog over the room. */
    @Test
    fun cardFollowsKenji() {
        room.showUserInfoDialog("10002")
        val card = shown(LiveUserInfoDialogFragment::class.java) { room.supportFragmentManager }
        card.requireView().findViewById<View>(R.id.tv_follow).performClick()
        assertTrue(host.waitFor { (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() == "Followed" })
        idle()
        assertNull(room.supportFragmentManager.findFragmentByTag(LoadingDialogFragment.getDefaultTag()))
    }
}

/** From the room's wish badge the host fills two wish slots and saves; the badge shows the wish, and the rules page opens. */
class LiveHostWishListTest : LiveHostRoomTestBase() {
    @Test
    fun hostPicksTwoWishGifts() {
        val badge = room.binding.wishFloatingView
        val pages = { badge.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView }
        assertTrue(host.waitFor { badge.isVisible && pages().childCount > 0 })
        idle()
        pages().getChildAt(0).performClick()
        val wish = shown(WishListFragment::class.java) { room.supportFragmentManager }
        val slots = wish.requireView().findViewById<RecyclerView>(R.id.rcv_wish_list)
        listOf("Rose", "Rocket").forEachIndexed { slot, gift ->
            slots.getChildAt(slot).performClick()
            val picker = shown(SelectGiftFragment::class.java) { wish.childFragmentManager }
            host.tap(picker.requireView().findViewById(R.id.rcv_list), gift)
            picker.requireView().findViewById<View>(R.id.tv_confirm).performClick()
            idle()
        }
        wish.requireView().findViewById<View>(R.id.bottom_button).performClick()
        assertTrue(host.waitFor { host.texts(pages()).contains("Rose") })

        wish.requireView().findViewById<View>(R.id.iv_wish_rule_desc).performClick()
        val rules = shown(WishRuleFragment::class.java) { wish.childFragmentManager }
        val page = shadowOf(rules.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals(AppViewModel.sysConfig!!.wishRuleUrl, page.substringBefore('?'))
    }
}

/** PK between Mira and Kenji (10002, live in room 5002), whose side the test plays: his RTM messages and his calls to the stand-in. */
abstract class LiveHostPkTestBase : LiveHostRoomTestBase() {
    /** The PK messages Kenji receives: their type (7 invite, 8 reply) and content. */
    protected val toKenji = mutableListOf<Pair<Int, JSONObject>>()

    @Before
    fun kenjiOnline() {
        // The score bar's sheen loops without end; these rooms are read, not drawn, so no frames run.
        ShadowChoreographer.setPaused(true)
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RtmClientListener::class.java)) { _, method, args ->
            if (method.name == "onMessageReceived") JSONObject((args[0] as RtmMessage).text).let { toKenji += it.getInt("type") to JSONObject(it.getString("message")) }
            null
        } as RtmClientListener
        RtmClient.createInstance(RuntimeEnvironment.getApplication(), "pk", listener).login("", "10002", null)
    }

    protected fun fromKenji(type: Int, actionType: Int, pkRecordId: Int) = RtmLocalService.sendPeerMessage("10002", "10001",
        """{"type":$type,"message":"{\"pkRecordId\":$pkRecordId,\"userId\":\"10002\",\"accountId\":\"110002\",\"nickName\":\"Kenji\",\"actionType\":$actionType}"}""", false)

    protected fun tapPk() = room.binding.toolbarView.findViewById<View>(R.id.sfl_pk).performClick()
}

/**
 * Mira's random PK pairs her with Kenji, the other live host: the pending tip shows and Kenji has her invite. Once he
 * accepts, her PK names him, and gifts to either host move the score on her bar. When the seed's pkTime is up the
 * punishment shows her win, and when punishTime is up after it the PK ends.
 */
class LiveHostPkTest : LiveHostPkTestBase() {
    private fun bar() = room.binding.pkLayout.pkprogressview.run { leftProgress to rightProgress }

    @Test
    fun randomPkWithKenjiAndGiftsMoveTheScore() {
        tapPk()
        shown(PkListDialogFragment::class.java) { room.supportFragmentManager }.requireView().findViewById<View>(R.id.srl_start_pk).performClick()
        assertTrue(host.waitFor { room.binding.spPkTips.isVisible && toKenji.any { it.first == 7 } })
        assertEquals("Kenji", room.getPkController().pkInfo?.nickName)
        val pk = toKenji.single().second.run { assertEquals("10001", getString("userId")); getInt("pkRecordId") }

        host.call("website/live/roomPk/update_pk_status", """{"pkRecordId":$pk,"pkStatus":1}""", host.token("81", "5550002"))
        fromKenji(8, 1, pk)
        assertTrue(host.waitFor { room.binding.pkLayout.root.isVisible && !room.binding.spPkTips.isVisible })
        assertEquals("Kenji", room.getPkController().pkInfo?.nickName)
        // The PK's clock starts (and the bar starts from 0 : 0) once the start animation ends.
        assertTrue(host.waitFor { room.binding.pkLayout.tvPktime.text != "00:00" })

        val lena = host.token("49", "1510003")
        host.call("website/live/cost/give_gifts", """{"targetId":"10001","giftId":3,"giftNum":1,"roomNumber":5001}""", lena)
        assertTrue(host.waitFor { bar() == 100L to 0L })
        host.call("website/live/cost/give_gifts", """{"targetId":"10002","giftId":2,"giftNum":2,"roomNumber":5002}""", lena)
        assertTrue(host.waitFor { bar() == 100L to 20L })

        assertTrue(host.waitFor { room.binding.pkLayout.ivVictory.isVisible && !room.binding.pkLayout.ivPk.isVisible })
        assertTrue(host.waitFor { !room.binding.pkLayout.root.isVisible })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun shortPk() = seedShortPk(15, 3)
    }
}

/** Kenji invites Mira; she accepts 3 s later, her reply reaches him, her PK's clock runs, and her running PK's dialog names him. */
class LiveHostPkInvitedTest : LiveHostPkTestBase() {
    @Test
    fun miraAcceptsKenjisInviteAndHerPkNamesHim() {
        val pk = (host.call("website/live/roomPk/invite_pk", """{"inviteType":0,"userNumber":"10001"}""", host.token("81", "5550002")) as JSONObject).getInt("pkRecordId")
        fromKenji(7, -1, pk)
        val invite = shown(ReceivePkDialogFragment::class.java) { room.supportFragmentManager }
        assertEquals("Kenji", invite.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
        Thread.sleep(3_000)
        invite.requireView().findViewById<View>(R.id.srl_accept).performClick()
        assertTrue(host.waitFor { room.binding.pkLayout.root.isVisible && toKenji.any { it.first == 8 && it.second.getInt("actionType") == 1 } })
        assertTrue(host.waitFor { room.binding.pkLayout.tvPktime.text != "00:00" })

        tapPk()
        val running = shown(ReceivePkDialogFragment::class.java) { room.supportFragmentManager }
        assertEquals("Kenji", running.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
