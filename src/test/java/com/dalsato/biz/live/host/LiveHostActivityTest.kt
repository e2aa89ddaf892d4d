package com.dalsato.biz.live.host

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.soda.biz.main.MainTabTestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The host's live room opens with its gift panel set up for the host's scene. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LiveHostActivityTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun opensWithHostGiftPanel() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveHostActivity::class.java).putExtra("roomType", 1)
        val activity = Robolectric.buildActivity(LiveHostActivity::class.java, intent).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = activity.supportFragmentManager.findFragmentById(R.id.gift_fragment) as ChatGiftFragment
        assertEquals(ChatGiftFragment.Scene.LiveHost, panel.scene)
    }
}
