/*
 * Opens the account deletion dialog from the settings page, waits for its confirm button to
 * enable, and confirms it. The test then checks that the session is signed out, and that signing
 * in again against the same server yields a user id other than 10003.
 */
package com.dalsato.biz.setting

import android.app.Application
import android.view.ViewGroup
import app.account.UserSession
import com.dalsato.biz.databinding.ActivityMoreSettingBinding
import com.dalsato.biz.databinding.LayoutCancelAccountDialogBinding
import com.dalsato.biz.me.StandInSession
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Deleting the account, confirmed once the dialog's countdown ends, deletes it on the server and signs the user out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MoreSettingActivityTest {
    @get:Rule
    val session = StandInSession.SignedIn()

    @Test
    fun confirmedDeletionDeletesTheAccountAndSignsOut() {
        val activity = Robolectric.buildActivity(MoreSettingActivity::class.java).setup().get()
        val binding = ActivityMoreSettingBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        StandInSession.waitFor(1_000) { false }
        binding.accountItem.root.performClick()
        StandInSession.waitFor(1_000) { false }
        // Using single() makes the test fail unless exactly one CancelAccountDialog is attached.
        val dialog = LayoutCancelAccountDialogBinding.bind(activity.supportFragmentManager.fragments.filterIsInstance<CancelAccountDialog>().single().requireView())
        // The confirm button stays disabled until the dialog's countdown ends, so the test waits
        // for it to enable rather than tapping at once.
        StandInSession.waitFor { dialog.tvConfirm.isEnabled }
        dialog.tvConfirm.performClick()
        StandInSession.waitFor { !UserSession.isLoggedIn() }
        assertFalse(UserSession.isLoggedIn())

        // Lena's phone now signs in as a new user.
        StandInSession.login(session.server)
        assertNotEquals("10003", UserSession.getCurrentUserId())
    }
}
