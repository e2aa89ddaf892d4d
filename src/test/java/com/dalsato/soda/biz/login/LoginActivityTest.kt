package com.dalsato.soda.biz.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import app.account.UserSession
import app.foundation.Foundation
import app.net.retrofit.RetrofitBootstrap
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutLoginActivityBinding
import com.dalsato.soda.databinding.LayoutMobileLoginFragmentBinding
import config.ApiHostType
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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

/** The login page: the phone button opens the phone form, and a phone + SMS code login closes the page with OK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginActivityTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        server.start()
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.url("/").toString())
        RetrofitBootstrap.initialize()
        UserSession.initialize(
            object : UserSession.AuthProvider {
                override fun login(userId: String, rtmToken: String, callback: UserSession.AuthCallback) = Unit
                override fun logout(callback: UserSession.AuthCallback) = Unit
            },
            object : UserSession.AccountBinder {
                override fun bindAccount2(userId: String) = Unit
                override fun bindAccountIfNeeded(userId: String) = Unit
                override fun unbindAccount2(callback: UserSession.UnbindListener) = Unit
            },
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun phoneAndSmsCodeLoginClosesThePageWithOk() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"code":0,"msg":"","data":{"token":"tk-1","satoken":"sa-1","globalChannel":"g-1",
            "user":{"userId":"u1","nickName":"Ann","newUser":false},"liveInfo":{"pushToken":"p","rtmToken":"r","rtcToken":"c"}}}"""))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // Taps within the debounce interval of the clock's start are ignored.
        idle(1)
        LayoutLoginActivityBinding.bind(content.getChildAt(0)).mobileButton.performClick()
        idle(1)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as MobileLoginFragment
        val form = LayoutMobileLoginFragmentBinding.bind(fragment.requireView())
        form.phoneInput.setText("912345678")
        form.codeInput.setText("2468")
        idle(1)
        form.loginNextLayout.performClick()

        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The login click's statistics event may reach the same server first.
        val body = generateSequence { server.takeRequest() }.first { it.path == "/website/login" }.body.readUtf8()
        assertTrue(body, body.contains("\"code\":\"2468\"") && body.contains("\"mobilePhone\":\"912345678\""))
        assertEquals("u1", UserSession.getUserId())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
