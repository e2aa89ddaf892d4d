/*
 * Builds SearchActivity, finds its SearchTabFragment under the class-name tag and submits a
 * keyword through openSearch. It then waits on the texts under the content view until a matching
 * album name appears. Finally it checks that a name without the keyword is absent.
 */
package com.dalsato.soda.biz.main.search

import android.app.Application
import com.dalsato.soda.biz.main.MainTabTestHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The search page: a submitted keyword lists the albums whose names hold it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchActivityTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun searchFindsAlbums() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.findFragmentByTag(SearchTabFragment::class.java.name) as SearchTabFragment
        tab.openSearch("sea")
        val content = activity.findViewById<android.view.View>(android.R.id.content)
        // The message is computed before the wait starts, so on failure it shows the texts as they
        // were before waiting.
        assertTrue(host.texts(content).toString(), host.waitFor { "Sea Stories" in host.texts(content) })
        // Checked once the match is showing, so the results have loaded.
        assertFalse("Night Tales" in host.texts(content))
    }
}
