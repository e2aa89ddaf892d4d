/*
 * Sets a chosen locale, feeds a system configuration change, then clears the choice. After each
 * step it checks wrapped contexts, LocaleInfo.localeTag and the listener. The listener is removed
 * at the end so later tests' changes do not reach it.
 */
package locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import app.common.LocaleInfo
import app.foundation.Foundation
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's language: a chosen locale reaches wrapped contexts; a system change reaches the listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocaleManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun chosenLocaleReachesWrappedContextsAndSystemChangesReachTheListener() {
        Foundation.initialize(context, context.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        LocaleManager.init()
        val heard = mutableListOf<String>()
        LocaleManager.setChangeListener(object : LocaleChangeObserver {
            override fun onLocaleChanging(oldLocale: Locale, newLocale: Locale) { heard += "changing $newLocale" }
            override fun onLocaleChanged(oldLocale: Locale, newLocale: Locale) { heard += "changed $newLocale" }
        })

        LocaleManager.setLocale(Locale.TAIWAN)
        // wrapContext returns a context whose configuration lists the chosen locale first.
        assertEquals(Locale.TAIWAN, LocaleManager.wrapContext(context).resources.configuration.locales[0])
        assertEquals("zh_TW", LocaleInfo.localeTag)

        val config = Configuration(context.resources.configuration).apply { setLocale(Locale.JAPAN) }
        // The change goes straight to the Application's onConfigurationChanged. The listener hears
        // "changing" before "changed", and both name ja_JP.
        context.onConfigurationChanged(config)
        assertEquals(listOf("changing ja_JP", "changed ja_JP"), heard)

        // With no locale chosen, wrapContext hands back the very same context. localeTag then
        // follows the last system locale heard, ja_JP.
        LocaleManager.setLocale(null)
        assertSame(context, LocaleManager.wrapContext(context))
        assertEquals("ja_JP", LocaleInfo.localeTag)
        LocaleManager.setChangeListener(null)
    }
}
