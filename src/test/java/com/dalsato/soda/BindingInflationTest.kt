package com.dalsato.soda

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.foundation.Foundation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every view binding in the build inflates its layout, with the views it binds, under the app's theme, in an activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflationTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val classes = File(ClassLoader.getSystemResource("com/android/tools/test_config.properties").toURI())
            .resolve("../../../../../classes").normalize()
        val bindings = classes.walk()
            .filter { it.path.contains("/databinding/") && it.name.endsWith("Binding.class") }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace('/', '.') }
            .toList()
        assertTrue(bindings.size > 100)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // SodaApplication does this first; some views read the app's preferences as they inflate.
        Foundation.initialize(app, app.getSharedPreferences("foundation", 0), Foundation.Configuration(1))
        // Some views (web pages, live widgets) take their activity from the context they inflate in.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val context = controller.setup().get()
        val inflater = LayoutInflater.from(context)
        val failures = bindings.mapNotNull { name ->
            runCatching {
                val type = Class.forName(name)
                val merge = type.methods.none { it.name == "inflate" && it.parameterCount == 1 }
                if (merge) {
                    type.methods.first { it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java)) }
                        .invoke(null, inflater, FrameLayout(context))
                } else {
                    type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                }
            }.exceptionOrNull()?.let { "$name: ${(it.cause ?: it).let { c -> generateSequence(c) { e -> e.cause }.last() }}" }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
