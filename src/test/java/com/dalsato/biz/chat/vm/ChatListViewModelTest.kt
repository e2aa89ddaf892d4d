package com.dalsato.biz.chat.vm

import android.app.Application
import android.content.Context
import android.os.Looper
import apiserver.ApiServer
import app.account.UserSession
import app.chat.gift.IMReceiver
import app.foundation.Foundation
import app.live.rtm.RtmAuthProvider
import app.live.rtm.RtmCore
import app.net.retrofit.ApiInterceptor
import app.net.retrofit.ApiServiceFactory
import app.net.retrofit.RetrofitBootstrap
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.base.test.TestConfigCenter
import config.ApiHostType
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** One user writes to another; the other's chat list then loads that conversation from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatListViewModelTest {
    private val server = ApiServer()

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun login(country: String, phone: String) = runBlocking {
        UserSession.sendVerificationCode(country, phone)
        UserSession.loginByMobile(country, phone, country + phone, server.smsCode(country, phone)!!)
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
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
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun chatListLoadsConversationsFromServer() {
        // Mira (10001) writes to Lena (10003).
        login("1", "5550001")
        val chat = ChatViewModel().apply { conversation = Conversation(targetUserId = "10003") }
        chat.sendChatMessage("Hallo Lena")
        awaitUntil { chat.eventLiveData.value != null }

        login("49", "1510003")
        val changed = AtomicBoolean()
        IMReceiver.addConversationListener { changed.set(true) }
        val list = ChatListViewModel()
        list.refreshConversation(byUser = true)
        awaitUntil { changed.get() }

        val mira = list.getConversations().orEmpty().single { it.targetUserId == "10001" }
        assertEquals("Mira", mira.title)
        assertEquals("Hallo Lena", mira.content)
        assertEquals(1, mira.unReadNum)
        assertEquals(false, list.refreshState.value?.refreshing)
    }
}
