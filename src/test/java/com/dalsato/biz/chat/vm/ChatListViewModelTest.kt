/*
 * Checks ChatListViewModel against a server with RTM, which each test instance starts when it is
 * built and tearDown stops. One test sends a message as another user and reads the conversation
 * back as the default user. The other checks that a refresh still ends when the server can't be
 * reached.
 */
package com.dalsato.biz.chat.vm

import android.app.Application
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.biz.me.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** One user writes to another; the other's chat list then loads that conversation from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatListViewModelTest {
    private val server = StandInSession.startWithRtm()

    @After
    fun tearDown() = server.stop()

    @Test
    fun chatListLoadsConversationsFromServer() {
        // Mira (10001) writes to Lena (10003).
        StandInSession.login(server, "1", "5550001")
        val chat = ChatViewModel().apply { conversation = Conversation(targetUserId = "10003") }
        chat.sendChatMessage("Hallo Lena")
        // A non-null event means the send has reported back, so the message is stored before the
        // session switches.
        StandInSession.waitFor { chat.eventLiveData.value != null }

        StandInSession.login(server)
        val list = ChatListViewModel()
        list.refreshConversation(byUser = true)
        StandInSession.waitFor { list.getConversations().orEmpty().any { it.targetUserId == "10001" } }
        // The refresh's end is posted to the main thread after the conversations are stored.
        StandInSession.waitFor { list.refreshState.value?.refreshing == false }

        val mira = list.getConversations().orEmpty().single { it.targetUserId == "10001" }
        assertEquals("Mira", mira.title)
        assertEquals("Hallo Lena", mira.content)
        // One message was sent, so there is one unread.
        assertEquals(1, mira.unReadNum)
        assertEquals(false, list.refreshState.value?.refreshing)
    }

    @Test
    fun refreshEndsWhenTheServerCannotBeReached() {
        StandInSession.login(server)
        server.stop()
        val list = ChatListViewModel()
        val seen = mutableListOf<Boolean>()
        // observeForever records every refreshing value, including the one that marks the
        // refresh's start.
        list.refreshState.observeForever { seen += it.refreshing }
        list.refreshConversation(byUser = true)
        // More than one value, with false last, means the refresh began and then ended despite the
        // failed request.
        StandInSession.waitFor { seen.size > 1 && !seen.last() }
        assertEquals(false, seen.last())
    }
}
