package com.dalsato.biz.live.host

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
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
import com.dalsato.base.test.initUserSession
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.GiftWallFragment
import com.dalsato.biz.live.dialog.LiveUserInfoDialogFragment
import com.dalsato.biz.live.wish.fragment.SelectGiftFragment
import com.dalsato.biz.live.wish.fragment.WishListFragment
import com.dalsato.biz.live.wish.fragment.WishRuleFragment
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.biz.main.MainTabTestHost
import io.agora.rtm.RtmLocalService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import log.Logger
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
