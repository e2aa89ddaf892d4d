package com.dalsato.soda.biz.main.recommend.viewmodel

import android.app.Application
import android.widget.TextView
import androidx.lifecycle.Observer
import app.account.UserSession
import com.dalsato.soda.biz.main.MainTabTestHost
import com.jeremyliao.liveeventbus.LiveEventBus
import enums.CardType
import event.AlbumSubscribeChangeEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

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
        // Two live cards and three album cards make five.
        assertTrue(host.waitFor { viewModel.recommendLiveData.value?.items?.size == 5 })
        val cards = viewModel.recommendLiveData.value!!.items
        assertEquals(listOf(CardType.Live, CardType.Live, CardType.Album, CardType.Album, CardType.Album), cards.map { it.cardType })
        assertEquals(listOf("Night Tales", "Strings at Home", "Sea Stories"), cards.drop(2).map { it.albumChapter?.albumName })

        // albumId 3 puts that album's card before the same five, so six items with Sea Stories
        // first.
        viewModel.loadData(false, albumId = 3)
        assertTrue(host.waitFor { viewModel.recommendLiveData.value?.items?.size == 6 })
        assertEquals("Sea Stories", viewModel.recommendLiveData.value!!.items.first().albumChapter?.albumName)
    }

    @Test
    fun onlySubscribingSaysSubscribed() {
        // Subscribing is done as this signed-in user.
        runBlocking { UserSession.loginWithGoogle("g-mine", "Mina", "", "") }
        val changes = mutableListOf<AlbumSubscribeChangeEvent>()
        val observer = Observer<AlbumSubscribeChangeEvent> { changes += it }
        // observeForever needs no lifecycle owner; the observer is removed at the end of the test.
        LiveEventBus.get(AlbumSubscribeChangeEvent::class.java).observeForever(observer)
        val viewModel = FindRecommendViewModel()
        // A baseline, since toasts may already have been shown before this point.
        val toasts = ShadowToast.shownToastCount()
        viewModel.changeSubscribe(3, true)
        assertTrue(host.waitFor { changes.size == 1 })
        // Subscribing adds exactly one toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("Subscribed", (ShadowToast.getLatestToast().view as TextView).text.toString())
        viewModel.changeSubscribe(3, false)
        assertTrue(host.waitFor { changes.size == 2 })
        // Unsubscribing still posts an event but shows no toast, so the count stays at baseline
        // plus one.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        LiveEventBus.get(AlbumSubscribeChangeEvent::class.java).removeObserver(observer)
    }
}
