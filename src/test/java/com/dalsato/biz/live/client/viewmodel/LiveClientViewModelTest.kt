package com.dalsato.biz.live.client.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import apiserver.ApiServer
import app.account.UserSession
import app.foundation.Foundation
import app.live.LiveController
import app.live.danmu.GiftDanMuItemEntity
import app.live.rtm.RtmAuthProvider
import app.live.rtm.RtmCore
import app.log.LoggerConfig
import app.net.retrofit.ApiInterceptor
import app.net.retrofit.ApiServiceFactory
import app.net.retrofit.RetrofitBootstrap
import io.agora.rtm.RtmLocalService
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.biz.live.api.model.Gift
import config.ApiHostType
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A viewer joins a live room and sees the gift sent there come back over the room's RTM channel as a danmu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LiveClientViewModelTest {
    private val server = ApiServer()

    /** Runs the main looper until [done] holds; network and RTM answers arrive from other threads. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        Logger.init(LoggerConfig.Builder(app).build())
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.start())
        RetrofitBootstrap.initialize()
        ApiServiceFactory.builder().add(ApiInterceptor())
        RtmCore.init()
        UserSession.initialize(RtmAuthProvider(), object : UserSession.AccountBinder {
            override fun bindAccount2(userId: String) = Unit
            override fun bindAccountIfNeeded(userId: String) = Unit
            override fun unbindAccount2(callback: UserSession.UnbindListener) = Unit
        })
        runBlocking {
            UserSession.sendVerificationCode("49", "1510003")
            UserSession.loginByMobile("49", "1510003", "491510003", server.smsCode("49", "1510003")!!)
        }
        awaitUntil { RtmLocalService.isOnline("10003") }
    }

    @After
    fun tearDown() {
        LiveController.leaveLive(apiCall = false)
        server.stop()
    }

    @Test
    fun viewerJoinsRoomAndReceivesGiftDanmu() {
        val host = runBlocking { LiveController.liveApi.getUserDetail(userId = "10002")?.data }!!
        val viewModel = LiveClientViewModel(SavedStateHandle(mapOf("key_host_user" to host)))

        viewModel.joinLive()
        awaitUntil { viewModel.roomStateLiveData.value != null }
        val roomInfo = viewModel.roomStateLiveData.value?.roomInfo
        assertNotNull(viewModel.roomStateLiveData.value?.errorMsg, roomInfo)
        assertEquals("room_5002", LiveController.roomInfo?.roomName)

        viewModel.sendGift(Gift(id = 2, giftName = "Star", diamondsPrice = 10), 3)
        awaitUntil { viewModel.giftResultLiveData.value != null && LiveController.history.any { it is GiftDanMuItemEntity } }
        assertEquals(true, viewModel.giftResultLiveData.value?.isSuccess)
        val danmu = LiveController.history.filterIsInstance<GiftDanMuItemEntity>().single()
        assertEquals("Star", danmu.giftName)
        assertEquals(3, danmu.giftNum)
        assertEquals("Lena", danmu.userName)
    }
}
