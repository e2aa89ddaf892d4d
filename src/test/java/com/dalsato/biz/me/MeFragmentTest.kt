package com.dalsato.biz.me

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalsato.biz.databinding.FragmentMeBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The Me tab shows the signed-in user's name, id and balance in place of the login button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MeFragmentTest {
    @get:Rule
    val session = StandInSession.SignedIn()

    @Test
    fun signedInUserIsShown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = FragmentMeBinding.bind(fragment.requireView())
        StandInSession.waitFor { binding.tvUsername.text.toString() == "Lena" }
        assertEquals("Lena", binding.tvUsername.text.toString())
        assertEquals("ID:10003", binding.tvId.text.toString())
        assertEquals(View.GONE, binding.stvLogin.visibility)
    }
}
