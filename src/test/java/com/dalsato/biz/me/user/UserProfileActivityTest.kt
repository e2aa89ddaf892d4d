package com.dalsato.biz.me.user

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dalsato.biz.databinding.LayoutUserProfileActivityBinding
import com.dalsato.biz.me.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The profile page loads the user it is opened for, and its follow button follows them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UserProfileActivityTest {
    @get:Rule
    val session = StandInSession.SignedIn()

    @Test
    fun profileLoadsAndFollowButtonFollows() {
        // The profile to show is passed as the "userId" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra("userId", "10002")
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val binding = LayoutUserProfileActivityBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        StandInSession.waitFor { binding.tvNameBig.text.toString() == "Kenji" }
        assertEquals("Kenji", binding.tvNameBig.text.toString())
        // Kenji starts with no fans, and the follow button shows because Lena does not follow him
        // yet.
        assertEquals("0 Fans", binding.tvFans.text.toString())
        assertEquals(View.VISIBLE, binding.stvFollow.visibility)

        // Idles a second so the follow tap is not dropped as too early.
        StandInSession.waitFor(1_000) { false }
        binding.stvFollow.performClick()
        // The button hides once the follow has gone through.
        StandInSession.waitFor { binding.stvFollow.visibility == View.GONE }
        assertEquals(View.GONE, binding.stvFollow.visibility)
    }
}
