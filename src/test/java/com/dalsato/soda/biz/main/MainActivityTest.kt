/*
 * Drives the real main activity under Robolectric with a paused main looper, so posted work runs
 * only when the test idles it. Startup initialization runs first, then the activity is built and
 * each listed tab is tapped in turn. Each tab's fragment is looked up by its page's value as the
 * tag. The host is created per test instance and stopped after each test.
 */
package com.dalsato.soda.biz.main

import android.app.Application
import android.os.Looper
import app.moshi.HomePage
import com.dalsato.biz.chat.ChatListFragment
import com.dalsato.biz.me.MeFragment
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.find.FindTabFragment
import com.dalsato.soda.biz.main.live.LiveTabFragment
import com.dalsato.soda.biz.main.mine.EpisodesTabFragment
import com.dalsato.soda.widgets.HomeNavigationBar
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import startup.StartupInitializer

/** The main screen opens on the Find tab and each bottom tab shows its own page, hiding the one before. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTest {
    /**
     * Built with each test instance, so every test gets its own host; tearDown stops it.
     */
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun bottomTabsShowTheirPages() {
        // As SodaApplication does before any screen: the deferred link's store that home reads.
        StartupInitializer.init(RuntimeEnvironment.getApplication())
        // setup() takes the activity through create, start and resume, so the first tab's fragment
        // is already committed when it is looked up.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentByTag(HomePage.Find.value) is FindTabFragment)
        val bar = activity.findViewById<HomeNavigationBar>(R.id.home_navigation_bar)
        val pages = listOf(
            HomePage.Live to LiveTabFragment::class.java,
            HomePage.Episodes to EpisodesTabFragment::class.java,
            HomePage.Message to ChatListFragment::class.java,
            HomePage.Me to MeFragment::class.java,
        )
        // Each pass idles a second before the tap, then idles again so the posted tab switch runs
        // before the fragment lookup.
        for ((page, type) in pages) {
            // Taps within the bar's 250 ms debounce are ignored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            bar.getTabView(page).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = fm.findFragmentByTag(page.value)
            // isVisible needs the fragment added, not hidden, and its view attached and shown, so
            // a fragment that was added but never shown fails here.
            assertTrue(type.isInstance(shown) && shown!!.isVisible)
        }
        // The !! throws if switching removed the Find fragment instead of hiding it; the assertion
        // then needs it hidden after four switches.
        assertFalse(fm.findFragmentByTag(HomePage.Find.value)!!.isVisible)
    }
}
