/*
 * Sends one camera request through PermissionLite under the app's rationale callback and answers
 * it "denied" through the activity. The result is the SystemDialogFragment found by its tag. Each
 * test then cancels the dialog, confirms it, or destroys the activity. It checks either the pairs
 * collected by withOnDenied or the intent the activity started. The main looper is idled after
 * each step so that posted work has run before the checks.
 */
package com.dalsato.base.permission

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.foundation.Foundation
import com.dalsato.base.R
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.soda.helper.MyRequestPermissionRationaleCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A denied permission goes through the app's rationale dialog: cancel reports the denial, confirm opens the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionLiteTest {
    /**
     * Holds each (permission, always) pair passed to withOnDenied; staying empty means no denial
     * was reported.
     */
    private val denied = mutableListOf<Pair<String, Boolean>>()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        // The delegate is installed before any request, so a denial shows the app's
        // SystemDialogFragment.
        PermissionLite.updateDelegate(MyRequestPermissionRationaleCallback())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /** Asks for the camera, answers "denied" and returns the rationale dialog the app shows. */
    private fun denyCamera(): SystemDialogFragment {
        PermissionLite.forActivity(activity)
            .withPermission(Manifest.permission.CAMERA)
            .withRationale { PermissionRationale("Camera", "Camera is needed", "Allow the camera in settings") }
            .withOnDenied { permission, always -> denied += permission to always }
            .show()
        // Idling lets the request reach the activity, so the shadow's lastRequestedPermission is
        // set.
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The result reuses the request's own code and gives one DENIED entry for the one
        // permission asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if no dialog with that tag was shown.
        return activity.supportFragmentManager.findFragmentByTag(SystemDialogFragment.TAG) as SystemDialogFragment
    }

    @Test
    fun cancellingTheRationaleReportsTheDenial() {
        val dialog = denyCamera()
        // The message view carries the third string of the PermissionRationale.
        assertEquals("Allow the camera in settings", dialog.requireView().requireViewById<TextView>(R.id.tv_message).text.toString())
        dialog.requireView().requireViewById<TextView>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling reports the camera with always set to true.
        assertEquals(listOf(Manifest.permission.CAMERA to true), denied)
    }

    @Test
    fun confirmingTheRationaleOpensTheAppSettings() {
        denyCamera().requireView().requireViewById<TextView>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
        // Confirming opens the settings but does not call withOnDenied.
        assertTrue(denied.isEmpty())
    }

    @Test
    fun closingTheActivityWithTheRationaleOpenDismissesIt() {
        // This test builds its own controller so it can drive the lifecycle, and swaps it into
        // activity before denyCamera uses it.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = controller.get()
        denyCamera()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Destroying the activity with the dialog open reports the same denial as cancelling.
        assertEquals(listOf(Manifest.permission.CAMERA to true), denied)
    }
}
