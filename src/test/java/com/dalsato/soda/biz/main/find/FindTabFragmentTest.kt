package com.dalsato.soda.biz.main.find

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.MainTabTestHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** The Find tab lists the index categories as pages; the first lists voices, the album category lists its albums; Show all on the hot lives turns to the Live page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FindTabFragmentTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun findTabListsCategoriesAndTheirAlbums() {
        val fragment = host.show(FindTabFragment())
        // Four pages are expected; the later steps use index 2 as the album category and index 3
        // as the live page.
        assertTrue(host.waitFor { fragment.fragmentAdapter.itemCount == 4 })
        assertTrue(host.waitFor { "The Lighthouse" in host.texts(fragment.binding.viewPager) })

        // false skips the smooth scroll, so the switch needs no animation time.
        fragment.binding.viewPager.setCurrentItem(2, false)
        assertTrue(host.waitFor { host.texts(fragment.binding.viewPager).containsAll(listOf("Night Tales", "Sea Stories")) })
    }

    @Test
    fun showAllOnTheHotLiveStripTurnsToTheLiveTab() {
        val fragment = host.show(FindTabFragment())
        // The hot-play strip is checked for visibility too, since its show-all view is tapped
        // next.
        assertTrue(host.waitFor { fragment.fragmentAdapter.itemCount == 4 && fragment.binding.hotPlayView.isVisible })
        // Runs a second of queued and delayed main-thread work before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.hotPlayView.findViewById<View>(R.id.ll_show_all).performClick()
        assertTrue(host.waitFor { fragment.binding.viewPager.currentItem == 3 && "Guitar and chat" in host.texts(fragment.binding.viewPager) })
    }
}
