package com.dalsato.soda.biz.main.recommend.viewmodel

import android.app.Application
import com.dalsato.soda.biz.main.MainTabTestHost
import enums.CardType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The recommend feed lists the live rooms and albums the server recommends; a pushed album comes first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FindRecommendViewModelTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun feedListsLiveAndAlbumCards() {
        val viewModel = FindRecommendViewModel()
        viewModel.loadData(false)
        assertTrue(host.waitFor { viewModel.recommendLiveData.value?.items?.size == 5 })
        val cards = viewModel.recommendLiveData.value!!.items
        assertEquals(listOf(CardType.Live, CardType.Live, CardType.Album, CardType.Album, CardType.Album), cards.map { it.cardType })
        assertEquals(listOf("Night Tales", "Strings at Home", "Sea Stories"), cards.drop(2).map { it.albumChapter?.albumName })

        viewModel.loadData(false, albumId = 3)
        assertTrue(host.waitFor { viewModel.recommendLiveData.value?.items?.size == 6 })
        assertEquals("Sea Stories", viewModel.recommendLiveData.value!!.items.first().albumChapter?.albumName)
    }
}
