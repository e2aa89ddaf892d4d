package com.dalsato.soda.biz.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import app.account.UserSession
import app.foundation.Foundation
import app.net.retrofit.RetrofitBootstrap
import com.dalsato.account.model.UserInfo
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.soda.databinding.LayoutProfileEditActivityBinding
import config.ApiHostType
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The profile page after the first login submits nickname, gender and invite code, and refuses a blank nickname. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileEditActivityTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        server.start()
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.url("/").toString())
        RetrofitBootstrap.initialize()
        UserSession.userInfo = UserInfo(userId = "u1", nickName = "")
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun submit(nickname: String, inviteCode: String): ProfileEditActivity {
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        val binding = LayoutProfileEditActivityBinding.bind(content.getChildAt(0))
        binding.etNickname.setText(nickname)
        binding.etInviteCode.setText(inviteCode)
        binding.genderGroup.check(binding.radioMale.id)
        // Taps within the debounce interval of the clock's start are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.nextButton.performClick()
        return activity
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun profileIsSubmittedAndThePageClosesWithOk() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"code":0,"msg":"","data":{"me":{"userId":"u1","nickName":"Bea"}}}"""))
        val activity = submit(" Bea ", "ab12")
        waitFor { activity.isFinishing }
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("\"nickName\":\"Bea\""))
        assertTrue(body, body.contains("\"inviteCode\":\"AB12\""))
        assertEquals("Bea", UserSession.userInfo?.nickName)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun blankNicknameSendsNothing() {
        val activity = submit("  ", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, server.requestCount)
        assertFalse(activity.isFinishing)
    }
}
