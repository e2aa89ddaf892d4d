package com.dalsato.soda

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import apiserver.ApiServer
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.soda.biz.login.LoginActivity
import com.dalsato.soda.databinding.LayoutLoginActivityBinding
import com.dalsato.soda.databinding.LayoutMobileLoginFragmentBinding
import config.ApiHostType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start, not a test (surefire runs it only when named): the host's part of launching the app. It starts the
 * API stand-in, points the app's Custom API host at it, opens the manifest's launcher activity under the manifest's
 * application (SodaApplication, its content providers created first as on a device: SodaHostRunner), then each
 * activity the app itself starts, and saves a PNG of every screen it reaches under target/screens/. It also plays
 * the user: on the login screen it signs in by phone (a seeded user's, the SIM's country: mcc262, +49) with the SMS
 * code the stand-in issues; a screen that finishes hands its result back to the activity that asked for it.
 *
 *     mvn test -Dtest=SodaLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(SodaHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mcc262-w411dp-h891dp-xxhdpi")
class SodaLauncher {
    @Test
    fun start() {
        val server = ApiServer()
        val host = server.start()
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(host)
        val app = RuntimeEnvironment.getApplication()
        val screens = File("target/screens").apply { mkdirs() }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var count = 0
        var requester: Activity? = null
        var requestCode = -1
        while (intent != null && count < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            idle(3)
            val name = "%02d-%s.png".format(++count, type.simpleName)
            save(activity.window.decorView, File(screens, name))
            println("screen ${screens.path}/$name")
            if (activity is LoginActivity) loginByPhone(activity, server, "1510003")
            val opener = if (activity.isFinishing && requestCode != -1) {
                shadowOf(requester).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                idle(3)
                requester
            } else activity
            val next = shadowOf(activity).nextStartedActivityForResult
            intent = next?.intent
            requestCode = next?.requestCode ?: -1
            requester = opener
        }
        server.stop()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The user: phone login, sends for the code, types the SMS the stand-in issued, logs in (taps a second apart). */
    private fun loginByPhone(activity: LoginActivity, server: ApiServer, phone: String) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        LayoutLoginActivityBinding.bind(content.getChildAt(0)).mobileButton.performClick()
        idle(1)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!
        val form = LayoutMobileLoginFragmentBinding.bind(fragment.requireView())
        val country = form.countryCodeText.text.removePrefix("+").toString()
        form.phoneInput.setText(phone)
        idle(1)
        form.sendCodeText.performClick()
        waitFor { server.smsCode(country, phone) != null }
        form.codeInput.setText(server.smsCode(country, phone))
        idle(1)
        form.loginNextLayout.performClick()
        waitFor { activity.isFinishing }
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun save(view: View, file: File) {
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
