package com.dalsato.soda.biz.main.recommend

import android.app.Application
import com.dalsato.soda.biz.main.MainTabTestHost
import com.dalsato.soda.biz.main.recommend.adapter.FindRecommendListAdapter
import enums.CardType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The recommend feed pages through the live rooms and albums the server recommends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FindRecommendFragmentTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun feedListsLiveAndAlbumCards() {
        val fragment = host.show(FindRecommendFragment())
        val adapter = fragment.viewPager.adapter as FindRecommendListAdapter
        assertTrue(host.waitFor { adapter.itemCount == 5 })
        val cards = (0 until 5).map { adapter.getItemAt(it)!! }
        assertEquals(listOf(CardType.Live, CardType.Live, CardType.Album, CardType.Album, CardType.Album), cards.map { it.cardType })
        assertEquals(listOf("Night Tales", "Strings at Home", "Sea Stories"), cards.drop(2).map { it.albumChapter?.albumName })
    }
}
