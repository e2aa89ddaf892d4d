/*
 * Before each test, a user with an empty nickname is put in UserSession. submit opens the profile
 * page, fills nickname and invite code, picks male, idles past the debounce interval and taps
 * next. A reply is queued for the accepted case, and the test checks the request body, the
 * session's updated nickname and RESULT_OK. With a blank nickname the server sees no request and
 * the page stays open.
 */
package com.dalsato.soda.biz.login

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.account.UserSession
import com.dalsato.account.model.UserInfo
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import com.dalsato.base.test.waitFor
import com.dalsato.soda.databinding.LayoutProfileEditActivityBinding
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

/** The profile page after the first login submits nickname, gender and invite code, and refuses a blank nickname. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileEditActivityTest {
    @get:Rule
    val api = MockApiHost()
    private val server = api.server

    @Before
    fun setUp() {
        // The empty nickname matches a user who has not yet set a profile.
        UserSession.userInfo = UserInfo(userId = "u1", nickName = "")
    }

    private fun submit(nickname: String, inviteCode: String): ProfileEditActivity {
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // The first child of android.R.id.content is the root of the page's inflated layout.
        val binding = LayoutProfileEditActivityBinding.bind(content.getChildAt(0))
        binding.etNickname.setText(nickname)
        binding.etInviteCode.setText(inviteCode)
        binding.genderGroup.check(binding.radioMale.id)
        // Taps within the debounce interval of the clock's start are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.nextButton.performClick()
        return activity
    }

    @Test
    fun profileIsSubmittedAndThePageClosesWithOk() {
        // Only one reply is queued, matching the single submission the test expects.
        server.enqueue(json("""{"code":0,"msg":"","data":{"me":{"userId":"u1","nickName":"Bea"}}}"""))
        // The padded nickname and lowercase invite code show in the body checks as "Bea" and
        // "AB12".
        val activity = submit(" Bea ", "ab12")
        waitFor { activity.isFinishing }
        // takeRequest returns the first recorded request, which here is the profile submission.
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("\"nickName\":\"Bea\""))
        assertTrue(body, body.contains("\"inviteCode\":\"AB12\""))
        assertEquals("Bea", UserSession.userInfo?.nickName)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun blankNicknameSendsNothing() {
        val activity = submit("  ", "")
        // Running pending main-looper tasks first gives any queued send a chance to reach the
        // server before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, server.requestCount)
        assertFalse(activity.isFinishing)
    }
}
