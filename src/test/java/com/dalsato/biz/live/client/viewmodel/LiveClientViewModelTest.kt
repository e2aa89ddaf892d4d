/*
 * A single test runs LiveClientViewModel against an ApiServer started with RTM. Before each test
 * it logs in and waits until RTM id "10003" is online. The test fetches host user "10002" through
 * LiveController.liveApi and hands it to the view model under the SavedStateHandle key
 * "key_host_user". It then joins the room and sends a gift, waiting for both the gift result and
 * the GiftDanMuItemEntity in LiveController.history. Teardown leaves the room without an API call
 * and stops the server.
 */
package com.dalsato.biz.live.client.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import apiserver.ApiServer
import app.live.LiveController
import app.live.danmu.GiftDanMuItemEntity
import app.log.LoggerConfig
import com.dalsato.biz.me.StandInSession
import io.agora.rtm.RtmLocalService
import com.dalsato.biz.live.api.model.Gift
import kotlinx.coroutines.runBlocking
import log.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A viewer joins a live room and sees the gift sent there come back over the room's RTM channel as a danmu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LiveClientViewModelTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        Logger.init(LoggerConfig.Builder(RuntimeEnvironment.getApplication()).build())
        server = StandInSession.startWithRtm()
        StandInSession.login(server)
        // The RTM login finishes asynchronously, so the test waits for the online state before it
        // joins and expects room messages.
        StandInSession.waitFor { RtmLocalService.isOnline("10003") }
    }

    @After
    fun tearDown() {
        // apiCall = false resets local room state without a request, since the server is stopped
        // on the next line.
        LiveController.leaveLive(apiCall = false)
        server.stop()
    }

    @Test
    fun viewerJoinsRoomAndReceivesGiftDanmu() {
        // getUserDetail suspends, hence runBlocking; the !! fails the test when no user data comes
        // back.
        val host = runBlocking { LiveController.liveApi.getUserDetail(userId = "10002")?.data }!!
        val viewModel = LiveClientViewModel(SavedStateHandle(mapOf("key_host_user" to host)))

        viewModel.joinLive()
        StandInSession.waitFor { viewModel.roomStateLiveData.value != null }
        val roomInfo = viewModel.roomStateLiveData.value?.roomInfo
        // The join's errorMsg is the assertion message, so a failed join reports why roomInfo is
        // null.
        assertNotNull(viewModel.roomStateLiveData.value?.errorMsg, roomInfo)
        assertEquals("room_5002", LiveController.roomInfo?.roomName)

        // The Star is sent with count 3; the danmu must carry that count.
        viewModel.sendGift(Gift(id = 2, giftName = "Star", diamondsPrice = 10), 3)
        // The view model's result and the danmu arrive separately, so both are awaited.
        StandInSession.waitFor { viewModel.giftResultLiveData.value != null && LiveController.history.any { it is GiftDanMuItemEntity } }
        assertEquals(true, viewModel.giftResultLiveData.value?.isSuccess)
        // single fails unless exactly one gift danmu is in history.
        val danmu = LiveController.history.filterIsInstance<GiftDanMuItemEntity>().single()
        assertEquals("Star", danmu.giftName)
        assertEquals(3, danmu.giftNum)
        assertEquals("Lena", danmu.userName)
    }
}
