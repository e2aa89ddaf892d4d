package com.dalsato.soda.biz.main.mine

import android.app.Application
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.common.Persistent
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.MainTabTestHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The Episodes (mine) tab lists the voice the logged-in user played last. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EpisodesTabFragmentTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun mineTabListsTheLastPlayedVoice() {
        runBlocking { UserSession.loginWithGoogle("g-mine", "Mina", "", "") }
        host.call("app/soda/album/uploadPlayRecord", """{"chapterId":201}""", Persistent.saToken)

        val fragment = host.show(EpisodesTabFragment())
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_last_chapter)
        val rows = { (list.adapter as ConcatAdapter).adapters.filterIsInstance<ListAdapter<*, *>>().flatMap { it.currentList } }
        assertTrue(host.waitFor { rows().any { "Morning Tune" in it.toString() } })
    }
}
