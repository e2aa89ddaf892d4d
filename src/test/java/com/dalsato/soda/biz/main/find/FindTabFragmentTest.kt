package com.dalsato.soda.biz.main.find

import android.app.Application
import com.dalsato.soda.biz.main.MainTabTestHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The Find tab lists the index categories as pages; the first lists voices, the album category lists its albums. */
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
        assertTrue(host.waitFor { fragment.fragmentAdapter.itemCount == 3 })
        assertTrue(host.waitFor { "The Lighthouse" in host.texts(fragment.binding.viewPager) })

        fragment.binding.viewPager.setCurrentItem(2, false)
        assertTrue(host.waitFor { host.texts(fragment.binding.viewPager).containsAll(listOf("Night Tales", "Sea Stories")) })
    }
}
