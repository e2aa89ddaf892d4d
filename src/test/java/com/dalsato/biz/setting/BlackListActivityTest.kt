/*
 * Blocks a user through the profile page's report sheet and confirms on the server that the user
 * is blocked. It then opens the black list, removes that user through the row's popup menu, and
 * checks both the empty state on screen and the server's empty list. Each step waits on a
 * condition or a fixed pause before tapping, because the sheet, the popup and the list all appear
 * asynchronously.
 */
package com.dalsato.biz.setting

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.net.retrofit.ServiceLocator
import com.dalsato.biz.R
import com.dalsato.biz.databinding.ActivityBlacklistBinding
import com.dalsato.biz.databinding.LayoutReportDialogFragmentBinding
import com.dalsato.biz.databinding.LayoutUserProfileActivityBinding
import com.dalsato.biz.live.dialog.ReportDialogFragment
import com.dalsato.biz.me.StandInSession
import com.dalsato.biz.me.user.UserProfileActivity
import kotlinx.coroutines.runBlocking
import live.api.LiveApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A user blocked from their profile page shows on the black list, and unblocking there removes them and leaves the list's empty text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BlackListActivityTest {
    @get:Rule
    val session = StandInSession.SignedIn()

    /**
     * Reads the block list straight from the server and returns its user ids; a null data or null
     * vos gives an empty list, so the helper can check both the blocked and the unblocked state.
     */
    private fun blocked() = runBlocking { ServiceLocator.create(LiveApi::class.java).getBlackList() }.data?.vos.orEmpty().map { it.userId }

    @Test
    fun unblockingAUserRemovesThemFromTheList() {
        // Block Kenji the way the app does: his profile's more button, then the report sheet's ban.
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra("userId", "10002")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        val profileBinding = LayoutUserProfileActivityBinding.bind(profile.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The check never passes, so this only waits out the full period before the more button is
        // tapped.
        StandInSession.waitFor(1_000) { false }
        profileBinding.ivMore.performClick()
        // The dialog is found by its class name used as the fragment tag, and the wait ends only
        // once its view exists, because binding needs that view.
        StandInSession.waitFor { profile.supportFragmentManager.findFragmentByTag(ReportDialogFragment::class.java.name)?.view != null }
        val report = profile.supportFragmentManager.findFragmentByTag(ReportDialogFragment::class.java.name)!!
        StandInSession.waitFor(1_000) { false }
        val ban = LayoutReportDialogFragmentBinding.bind(report.requireView()).llBan
        // The label sits at child index 1 of the ban item, and asserting on it ensures the tap
        // goes to the Block action.
        assertEquals("Block", (ban.getChildAt(1) as TextView).text.toString())
        ban.performClick()
        StandInSession.waitFor { blocked().isNotEmpty() }
        // The wait above passes on any entry, so this asserts the list holds exactly user 10002.
        assertEquals(listOf("10002"), blocked())

        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val binding = ActivityBlacklistBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        StandInSession.waitFor { binding.revBlack.childCount == 1 }
        val row = binding.revBlack.getChildAt(0)
        assertEquals("Kenji", row.findViewById<TextView>(R.id.tvNickname).text.toString())

        StandInSession.waitFor(1_000) { false }
        row.findViewById<View>(R.id.ivMore).performClick()
        // Tapping the row's more button shows a PopupWindow, which Robolectric's shadow of the
        // application records as the latest one.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        StandInSession.waitFor(1_000) { false }
        popup.contentView.findViewById<View>(R.id.btnRemoveBlackList).performClick()
        // The state view turning visible is the signal that the list is now empty; the server is
        // checked separately at the end.
        StandInSession.waitFor { binding.stateView.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.revBlack.visibility)
        assertEquals("Your blacklist is empty", binding.stateView.findViewById<TextView>(com.dalsato.base.R.id.tvStateTitle).text.toString())
        assertTrue(blocked().isEmpty())
    }
}
