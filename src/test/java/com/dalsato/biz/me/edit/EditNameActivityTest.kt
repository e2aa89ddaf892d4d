package com.dalsato.biz.me.edit

import android.app.Application
import android.content.Context
import android.os.Looper
import app.account.UserSession
import app.foundation.Foundation
import app.net.retrofit.RetrofitBootstrap
import com.dalsato.account.model.UserInfo
import com.dalsato.base.test.TestConfigCenter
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

/** The name page saves a new name through the API and refuses a blank or unchanged one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EditNameActivityTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        server.start()
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.url("/").toString())
        RetrofitBootstrap.initialize()
        UserSession.userInfo = UserInfo(userId = "u1", nickName = "Ann")
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun submit(name: String): EditNameActivity {
        val activity = Robolectric.buildActivity(EditNameActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        val binding = com.dalsato.biz.databinding.ActivityEditNameBinding.bind(content.getChildAt(0))
        binding.etName.setText(name)
        // Taps within the debounce interval of the clock's start are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.tvDone.performClick()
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
    fun newNameIsSavedThroughTheApi() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"code":0,"msg":"","data":null}"""))
        val activity = submit("Bea")
        waitFor { activity.isFinishing }
        val request = server.takeRequest()
        assertEquals("/website/live/user/update_myself_detail", request.path)
        assertTrue(request.body.readUtf8().contains("\"nickName\":\"Bea\""))
        assertEquals("Bea", UserSession.userInfo?.nickName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankOrUnchangedNameIsRefused() {
        val blank = submit("   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(blank.isFinishing)
        assertEquals(0, server.requestCount)

        val unchanged = submit("Ann")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(unchanged.isFinishing)
        assertEquals(0, server.requestCount)
        assertEquals("Ann", UserSession.userInfo?.nickName)
    }
}
