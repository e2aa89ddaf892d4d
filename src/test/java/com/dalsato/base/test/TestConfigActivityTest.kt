/*
 * Initializes Foundation and opens TestConfigActivity, then moves the clock past the click guard
 * and taps the app-info row. It then clicks the "Copy" button of the SystemDialogFragment that
 * appears, found by its tag. The test passes when the clipboard's first item contains "deviceId:".
 */
package com.dalsato.base.test

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import app.foundation.Foundation
import com.dalsato.base.R
import com.dalsato.base.dialog.SystemDialogFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The hidden test-configuration screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestConfigActivityTest {
    @Test
    fun copyButtonOfTheAppInfoCopiesIt() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        val screen = Robolectric.buildActivity(TestConfigActivity::class.java).setup().get()
        // The row's click listener drops clicks in the clock's first 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.appInfoLayout.performClick()
        // Idling commits the dialog so that findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = screen.supportFragmentManager.findFragmentByTag(SystemDialogFragment.TAG) as SystemDialogFragment
        // In this dialog the tv_cancel view is the one labelled "Copy".
        val copy = dialog.requireView().findViewById<TextView>(R.id.tv_cancel)
        assertEquals("Copy", copy.text.toString())
        copy.performClick()
        // The !! fails the test if nothing was put on the clipboard.
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains("deviceId:"))
    }
}
