package com.dalsato.soda.biz.main.mine

import android.app.Application
import app.account.UserSession
import app.common.Persistent
import com.dalsato.soda.biz.main.MainTabTestHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The Episodes (mine) tab: the last played voice, then the history and subscription lists it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EpisodesTabFragmentTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun mineTabListsHistoryAndSubscriptions() {
        runBlocking { UserSession.loginWithGoogle("g-mine", "Mina", "", "") }
        val token = Persistent.saToken
        host.call("app/soda/album/uploadPlayRecord", """{"chapterId":201}""", token)
        host.call("app/soda/album/subscribeAlbum", """{"albumId":3,"subscribe":true}""", token)

        val fragment = host.show(EpisodesTabFragment())
        val chapterName = "Morning Tune"
        assertTrue(host.waitFor { chapterName in host.texts(fragment.requireView()) })

        fragment.openHistoryList()
        assertTrue(host.waitFor { host.texts(fragment.requireView()).count { it == chapterName } >= 2 })
        fragment.openSubscribeList()
        assertTrue(host.waitFor { "Sea Stories" in host.texts(fragment.requireView()) })
    }
}
