package com.dalsato.soda.biz.login

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.account.UserSession
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.initUserSession
import com.dalsato.base.test.json
import com.dalsato.base.test.waitFor
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutLoginActivityBinding
import com.dalsato.soda.databinding.LayoutMobileLoginFragmentBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The login page: the phone button opens the phone form, its send button counts down once a code is sent, and a phone + SMS code login closes the page with OK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginActivityTest {
    @get:Rule
    val api = MockApiHost()
    private val server = api.server

    @Before
    fun setUp() = initUserSession()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun phoneAndSmsCodeLoginClosesThePageWithOk() {
        server.enqueue(json("""{"code":0,"msg":"","data":null}"""))
        server.enqueue(json("""{"code":0,"msg":"","data":{"token":"tk-1","satoken":"sa-1","globalChannel":"g-1",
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
        idle(1)
        // Once the code is sent, the send button counts the seconds down.
        form.sendCodeText.performClick()
        waitFor { form.sendCodeText.text.toString() == "Resend in 60s" }
        idle(1)
        assertEquals("Resend in 59s", form.sendCodeText.text.toString())
        form.codeInput.setText("2468")
        idle(1)
        form.loginNextLayout.performClick()

        waitFor { activity.isFinishing }
        // The login click's statistics event may reach the same server first.
        val body = generateSequence { server.takeRequest() }.first { it.path == "/website/login" }.body.readUtf8()
        assertTrue(body, body.contains("\"code\":\"2468\"") && body.contains("\"mobilePhone\":\"912345678\""))
        assertEquals("u1", UserSession.getUserId())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
