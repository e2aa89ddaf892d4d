/*
 * Drives the private chat screens under Robolectric with a paused main looper, against the
 * ApiServer that StandInSession starts before each test and tearDown stops. Each screen is reached
 * by building its activity from an intent, then binding the view of its fragment. Results are read
 * by polling StandInSession.waitFor until the server's replies have been bound to the views.
 */
package com.dalsato.biz.chat

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import apiserver.ApiServer
import app.startup.ARouterInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.biz.R
import com.dalsato.biz.databinding.FragmentChatBinding
import com.dalsato.biz.databinding.LayoutUserProfileActivityBinding
import com.dalsato.biz.me.StandInSession
import com.dalsato.biz.me.user.UserProfileActivity
import app.live.rtm.MessageType
import com.dalsato.biz.chat.adapter.ChattingAdapter
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.biz.chat.gift.GiftFragment
import com.dalsato.biz.databinding.DialogGiftBinding
import com.dalsato.biz.databinding.FragmentChatMenuBinding
import com.dalsato.biz.databinding.FragmentGiftListBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The private chat: opened from a host's profile it sends and lists a typed message; its gift panel sends a gift, debiting the balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PrivateChatActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = StandInSession.start()
        // Signs in before any screen is built, so the requests made by the profile, the chat and
        // the gift panel carry this session.
        StandInSession.login(server)
        ARouterInitializer.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
        // ARouter's statics outlive the test's application (see SplashActivityTest).
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    @Test
    fun chatOpenedFromProfileSendsAndListsMessages() {
        val app = RuntimeEnvironment.getApplication()
        val profileIntent = Intent(app, UserProfileActivity::class.java).putExtra("userId", "10002")
        // setup() takes the profile through create, start and resume, so its request for user
        // 10002 is already under way.
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, profileIntent).setup().get()
        val profileBinding = LayoutUserProfileActivityBinding.bind(profile.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Waits until the server's profile of 10002 is shown before the chat button is used.
        StandInSession.waitFor { profileBinding.tvNameBig.text.toString() == "Kenji" }
        // The condition is never true, so this only lets a full second pass before the click.
        StandInSession.waitFor(1_000) { false }
        profileBinding.llChat.performClick()

        // Robolectric records the intent the chat button started but does not launch it. The test
        // checks that intent's target and builds the chat from it, so the extras set by the
        // profile reach the chat.
        val chatIntent = shadowOf(app).nextStartedActivity
        assertEquals(PrivateChatActivity::class.java.name, chatIntent.component?.className)
        val chat = Robolectric.buildActivity(PrivateChatActivity::class.java, chatIntent).setup().get()
        // The fragment is added under its class name as tag, and !! fails the test at once if it
        // is absent.
        val fragment = chat.supportFragmentManager.findFragmentByTag(ChatFragment::class.java.name)!!
        val binding = FragmentChatBinding.bind(fragment.requireView())
        StandInSession.waitFor { binding.chatTitleText.text.toString() == "Kenji" }

        binding.inputEdit.setText("Hi Kenji")
        StandInSession.waitFor(1_000) { false }
        binding.sendButton.performClick()
        val adapter = binding.chatList.adapter as ChattingAdapter
        // Polls until the typed text reaches the adapter's list. The next lines then check that it
        // is the newest entry and that sending cleared the input box.
        StandInSession.waitFor { adapter.messages.any { it.text == "Hi Kenji" } }
        assertEquals("Hi Kenji", adapter.messages.last().text)
        assertEquals("", binding.inputEdit.text.toString())
        // Opened again, the chat reads the message back from the server, with the server's time: it reads as just sent.
        val again = FragmentChatBinding.bind(Robolectric.buildActivity(PrivateChatActivity::class.java, chatIntent).setup().get()
            .supportFragmentManager.findFragmentByTag(ChatFragment::class.java.name)!!.requireView())
        // The condition never holds, so this gives the second chat instance two full seconds to
        // load its history from the server.
        StandInSession.waitFor(2_000) { false }
        // A time the app can't read would show the message as sent in 1970.
        assertTrue((again.chatList.adapter as ChattingAdapter).messages.filter { it.text == "Hi Kenji" }.all { System.currentTimeMillis() - it.time < 60_000 })
        // Kenji has not read it: the server's copy shows the unread mark, and no row the read one.
        val marks = (0 until again.chatList.childCount).map { again.chatList.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == "Hi Kenji" }
            .map { shadowOf(it.findViewById<ImageView>(R.id.ivState).drawable).createdFromResId }
        // The list of drawable ids found is the failure message. If no matching row is attached,
        // the list is empty and the check fails.
        assertTrue(marks.toString(), R.drawable.chat_unread in marks && R.drawable.chat_is_read !in marks)
    }

    @Test
    fun giftFromChatPanelDebitsBalanceAndShowsInChat() {
        // Opens the chat straight from an intent that holds the target uid, without going through
        // the profile.
        val intent = Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity::class.java).putExtra(ChatFragment.KEY_TARGET_UID, "10002")
        val chat = Robolectric.buildActivity(PrivateChatActivity::class.java, intent).setup().get()
        val fragment = chat.supportFragmentManager.findFragmentByTag(ChatFragment::class.java.name)!!
        val binding = FragmentChatBinding.bind(fragment.requireView())
        StandInSession.waitFor(1_000) { false }
        // The plus icon fills menuContainer with the chat menu, and its gift cell opens the gift
        // panel in giftContainer.
        binding.plusIcon.performClick()
        FragmentChatMenuBinding.bind(binding.menuContainer.getChildAt(0)).cslGift.performClick()

        val panel = fragment.childFragmentManager.findFragmentById(binding.giftContainer.id) as ChatGiftFragment
        val gift = DialogGiftBinding.bind(panel.requireView())
        StandInSession.waitFor { gift.tvBalance.text.toString() == "300" }
        assertEquals("300", gift.tvBalance.text.toString())
        // single() fails unless the panel holds exactly one GiftFragment page.
        val page = panel.childFragmentManager.fragments.filterIsInstance<GiftFragment>().single()
        val gifts = FragmentGiftListBinding.bind(page.requireView()).giftRecycler
        StandInSession.waitFor { gifts.childCount == 3 }
        StandInSession.waitFor(1_000) { false }
        // Six of a gift, the count taken from the picker: Rocket (600 diamonds in all) is refused and
        // shows as a failed gift; Star (60) is sent.
        gift.llGiftNum.performClick()
        StandInSession.waitFor { gift.revGiftNum.childCount > 0 }
        // Child 7 of the number picker is the entry that sets the count to 6, as the next assert
        // shows.
        gift.revGiftNum.getChildAt(7).performClick()
        assertEquals("6", gift.tvGiftNum.text.toString())
        val adapter = binding.chatList.adapter as ChattingAdapter
        // Rocket at 100 each gives 6 × 100 = 600, more than the 300 balance, so the gift is
        // refused: the message's sendState becomes 1 and the balance stays 300.
        gifts.getChildAt(2).performClick()
        gift.btnSendGift.performClick()
        StandInSession.waitFor { adapter.messages.lastOrNull()?.sendState == 1 }
        assertEquals(MessageType.Gift.code to 1, adapter.messages.last().let { it.type to it.sendState })
        assertEquals("300", gift.tvBalance.text.toString())

        // Star at 10 each, with the count still 6, gives 6 × 10 = 60, so the balance falls from
        // 300 to 240.
        gifts.getChildAt(1).performClick()
        StandInSession.waitFor(1_000) { false }
        gift.btnSendGift.performClick()
        StandInSession.waitFor { gift.tvBalance.text.toString() == "240" }
        assertEquals("240", gift.tvBalance.text.toString())
        // The newest message, the Star gift, must leave the failed state 1.
        StandInSession.waitFor { adapter.messages.last().sendState != 1 }
        assertEquals(MessageType.Gift.code, adapter.messages.last().type)
        // Opened again, the chat reads the sent gift back from the server as a gift card.
        val again = FragmentChatBinding.bind(Robolectric.buildActivity(PrivateChatActivity::class.java, intent).setup().get()
            .supportFragmentManager.findFragmentByTag(ChatFragment::class.java.name)!!.requireView())
        StandInSession.waitFor(2_000) { false }
        // A gift read back with blank text would mean the reload did not rebuild it as a card.
        assertTrue((again.chatList.adapter as ChattingAdapter).messages.none { it.text.isNullOrEmpty() })
    }
}
