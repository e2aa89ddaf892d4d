package com.dalsato.biz.chat

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import apiserver.ApiServer
import app.startup.ARouterInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.biz.databinding.FragmentChatBinding
import com.dalsato.biz.databinding.LayoutUserProfileActivityBinding
import com.dalsato.biz.me.StandInSession
import com.dalsato.biz.me.user.UserProfileActivity
import com.dalsato.biz.chat.adapter.ChattingAdapter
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

/** The chat button of a host's profile opens the private chat, where a typed message is sent and listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PrivateChatActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = StandInSession.start()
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
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, profileIntent).setup().get()
        val profileBinding = LayoutUserProfileActivityBinding.bind(profile.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        StandInSession.waitFor { profileBinding.tvNameBig.text.toString() == "Kenji" }
        StandInSession.waitFor(1_000) { false }
        profileBinding.llChat.performClick()

        val chatIntent = shadowOf(app).nextStartedActivity
        assertEquals(PrivateChatActivity::class.java.name, chatIntent.component?.className)
        val chat = Robolectric.buildActivity(PrivateChatActivity::class.java, chatIntent).setup().get()
        val fragment = chat.supportFragmentManager.findFragmentByTag(ChatFragment::class.java.name)!!
        val binding = FragmentChatBinding.bind(fragment.requireView())
        StandInSession.waitFor { binding.chatTitleText.text.toString() == "Kenji" }

        binding.inputEdit.setText("Hi Kenji")
        StandInSession.waitFor(1_000) { false }
        binding.sendButton.performClick()
        val adapter = binding.chatList.adapter as ChattingAdapter
        StandInSession.waitFor { adapter.messages.any { it.text == "Hi Kenji" } }
        assertEquals(listOf("Hi Kenji"), adapter.messages.map { it.text })
        assertEquals("", binding.inputEdit.text.toString())
    }
}
