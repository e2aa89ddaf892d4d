/*
 * Runs the main-tab host with RTM and a logged-in session, and opens the chat list and a private
 * chat. It then injects a peer message through RtmLocalService and waits for it to reach the chat
 * adapter, the message and conversation tables and the list's texts. The looper is paused, so
 * every check goes through host.waitFor instead of expecting an immediate update.
 */
package app.chat.gift

import android.app.Application
import android.content.Intent
import app.live.rtm.RtmAuthProvider
import app.live.rtm.RtmCore
import com.dalsato.base.test.initUserSession
import com.dalsato.biz.chat.ChatFragment
import com.dalsato.biz.chat.ChatListFragment
import com.dalsato.biz.chat.PrivateChatActivity
import com.dalsato.biz.chat.adapter.ChattingAdapter
import com.dalsato.biz.databinding.FragmentChatBinding
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.biz.main.MainTabTestHost
import io.agora.rtm.RtmLocalService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A chat message another user sends over RTM is stored in the chat tables and shows in the open chat and the chat list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class IMReceiverTest {
    private val host = MainTabTestHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun peerChatMessageIsStoredAndShownInConversationAndList() {
        // RTM is initialized and the session gets an RtmAuthProvider before login, so logging in
        // signs the user in to RtmLocalService; the wait confirms 10003 is online before anything
        // is sent.
        RtmCore.init()
        initUserSession(RtmAuthProvider())
        StandInSession.login(host.server)
        assertTrue(host.waitFor { RtmLocalService.isOnline("10003") })

        // Shown before the message arrives, so the list has to update itself rather than load the
        // message when it is created.
        val list = host.show(ChatListFragment())
        // The chat opens with the sender's id as its target, so the incoming message belongs to
        // this conversation.
        val intent = Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity::class.java).putExtra(ChatFragment.KEY_TARGET_UID, "10002")
        val chat = Robolectric.buildActivity(PrivateChatActivity::class.java, intent).setup().get()
        val binding = FragmentChatBinding.bind(chat.supportFragmentManager.findFragmentByTag(ChatFragment::class.java.name)!!.requireView())
        val adapter = binding.chatList.adapter as ChattingAdapter

        // Kenji's client sends a text as RtmSender writes it.
        assertTrue(RtmLocalService.sendPeerMessage("10002", "10003", """{"msgId":9001,"type":1,"text":"Hi Lena"}""", false))
        assertTrue(host.waitFor { adapter.messages.any { it.serverId == 9001L } })
        val stored = IMReceiver.messageDao.getMessageByServerId(9001)!!
        assertEquals("Hi Lena", stored.text)
        assertEquals("10002", stored.fromUid)

        // The list shows the sender's nickname together with the message text.
        assertTrue(host.waitFor { host.texts(list.requireView()).containsAll(listOf("Kenji", "Hi Lena")) })
        // The conversation row keyed by the peer's id holds the latest text.
        assertEquals("Hi Lena", IMReceiver.chatDao.getConversation("10002")!!.content)
    }
}
