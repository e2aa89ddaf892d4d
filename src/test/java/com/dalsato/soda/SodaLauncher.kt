package com.dalsato.soda

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import apiserver.ApiServer
import com.dalsato.base.test.TestConfigCenter
import config.ApiHostType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start, not a test (surefire runs it only when named): the host's part of launching the app. It starts the
 * API stand-in, points the app's Custom API host at it, opens the manifest's launcher activity under the manifest's
 * application (SodaApplication, its content providers created first as on a device: SodaHostRunner), then each
 * activity the app itself starts, and saves a PNG of every screen it reaches under target/screens/.
 *
 *     mvn test -Dtest=SodaLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(SodaHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        while (intent != null && count < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val name = "%02d-%s.png".format(++count, type.simpleName)
            save(activity.window.decorView, File(screens, name))
            println("screen ${screens.path}/$name")
            intent = shadowOf(app).nextStartedActivity
        }
        server.stop()
    }

    private fun save(view: View, file: File) {
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
