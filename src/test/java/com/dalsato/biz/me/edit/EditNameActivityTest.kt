/*
 * Tests the name page against a mock API host, starting from a session user named "Ann". A helper
 * opens the page, types a name, idles past the tap debounce and taps Done. Each test then checks
 * whether the page finished, what was sent and what the session holds.
 */
package com.dalsato.biz.me.edit

import android.app.Application
import android.os.Looper
import app.account.UserSession
import com.dalsato.account.model.UserInfo
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import com.dalsato.base.test.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The name page saves a new name through the API and refuses a blank or unchanged one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EditNameActivityTest {
    @get:Rule
    val api = MockApiHost()
    private val server = api.server

    @Before
    fun setUp() {
        // "Ann" is the current name, so submitting it again counts as unchanged.
        UserSession.userInfo = UserInfo(userId = "u1", nickName = "Ann")
    }

    /**
     * Returns without waiting; the caller waits or idles for the outcome.
     */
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

    @Test
    fun newNameIsSavedThroughTheApi() {
        // One queued success response; the request it answers is checked below.
        server.enqueue(json("""{"code":0,"msg":"","data":null}"""))
        val activity = submit("Bea")
        waitFor { activity.isFinishing }
        val request = server.takeRequest()
        assertEquals("/website/live/user/update_myself_detail", request.path)
        // The request body is JSON that carries nickName "Bea".
        assertTrue(request.body.readUtf8().contains("\"nickName\":\"Bea\""))
        // The session user is updated locally after the save.
        assertEquals("Bea", UserSession.userInfo?.nickName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankOrUnchangedNameIsRefused() {
        // Spaces only count as blank: the page stays open.
        val blank = submit("   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(blank.isFinishing)
        // The mock host received no request, so no API call was made.
        assertEquals(0, server.requestCount)

        val unchanged = submit("Ann")
        shadowOf(Looper.getMainLooper()).idle()
        // An unchanged name closes the page without any request and leaves the name as it was.
        assertTrue(unchanged.isFinishing)
        assertEquals(0, server.requestCount)
        assertEquals("Ann", UserSession.userInfo?.nickName)
    }
}
