package com.dalsato.soda.biz.main.live

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.MainTabTestHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The Live tab lists the rooms that are live now. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LiveTabFragmentTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun liveTabListsTheLiveRooms() {
        val fragment = host.show(LiveTabFragment())
        // The view exists at once because show commits with commitNow; only the rows arrive later,
        // hence the wait.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rcvList)
        assertTrue(host.waitFor { host.texts(list).containsAll(listOf("Late night stories", "Guitar and chat")) })
    }
}
