package com.dalsato.biz.me

import android.app.Application
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.account.UserSession
import com.dalsato.biz.databinding.ActivityEditNameBinding
import com.dalsato.biz.databinding.FragmentMeBinding
import com.dalsato.biz.me.edit.EditNameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A name saved on the name page shows on the Me tab at once, and still after the tab reloads the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MeTabEditNameTest {
    @get:Rule
    val session = StandInSession.SignedIn()

    @Test
    fun editedNameShowsOnTheMeTab() {
        // Keeps the controller, not just the activity, so the tab can be paused and resumed later.
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = MeFragment()
        tab.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val me = FragmentMeBinding.bind(fragment.requireView())
        StandInSession.waitFor { me.tvUsername.text.toString() == "Lena" }

        val page = Robolectric.buildActivity(EditNameActivity::class.java).setup().get()
        // The first child of the content frame is the layout root that the binding expects.
        val edit = ActivityEditNameBinding.bind(page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        edit.etName.setText("Lena Marie")
        // Idles a second, since the check never passes, so the Done tap is not dropped as too
        // early.
        StandInSession.waitFor(1_000) { false }
        edit.tvDone.performClick()
        // The page finishes itself once the save succeeds.
        StandInSession.waitFor { page.isFinishing }
        assertTrue(page.isFinishing)
        StandInSession.waitFor { me.tvUsername.text.toString() == "Lena Marie" }
        assertEquals("Lena Marie", me.tvUsername.text.toString())

        // Back on the tab, onResume reloads the user from the server, which kept the new name.
        tab.pause().resume()
        // Gives the reload a fixed 2 s, since the name reads the same before and after it.
        StandInSession.waitFor(2_000) { false }
        // The session's stored user holds the new name as well, not just the view.
        assertEquals("Lena Marie", UserSession.userInfo?.nickName)
        assertEquals("Lena Marie", me.tvUsername.text.toString())
    }
}
