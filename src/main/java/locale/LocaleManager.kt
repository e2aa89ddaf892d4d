package locale

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import app.common.LocaleInfo
import app.foundation.application
import java.util.Locale

/**
 * The app's language: the locale chosen with [setLocale] (null follows the system), applied to the
 * default locale, the app's resources and every context passed through [wrapContext]. After
 * [init], a change of the system language is reported to the [LocaleChangeObserver].
 */
object LocaleManager {

    @Volatile
    private var appLocale: Locale? = null

    @Volatile
    private var systemLocale: Locale = Locale.getDefault()

    private var observer: LocaleChangeObserver? = null

    private var initialized = false

    private val callbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            onSystemConfigurationChanged(newConfig)
        }

        @Deprecated("Deprecated in Java")
        override fun onLowMemory() {
        }
    }

    /**
     * Records the system locale and starts following its changes.
     */
    fun init() {
        systemLocale = application.resources.configuration.locales[0] ?: Locale.getDefault()
        if (!initialized) {
            initialized = true
            application.registerComponentCallbacks(callbacks)
        }
    }

    /**
     * A context on [base] whose resources use the app's locale; [base] itself while the app
     * follows the system.
     */
    fun wrapContext(base: Context): Context {
        val locale = appLocale ?: return base
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    /**
     * Uses [locale] for the app, or the system locale when null.
     */
    fun setLocale(locale: Locale?) {
        appLocale = locale
        val target = locale ?: systemLocale
        Locale.setDefault(target)
        // The tag has the "zh_TW" form the tag-keyed texts (e.g. ChildTag) look up.
        LocaleInfo.localeTag = if (target.country.isEmpty()) target.language else "${target.language}_${target.country}"
        val resources = application.resources
        val config = Configuration(resources.configuration)
        config.setLocale(target)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    fun setChangeListener(observer: LocaleChangeObserver?) {
        this.observer = observer
    }

    private fun onSystemConfigurationChanged(newConfig: Configuration) {
        val newLocale = newConfig.locales[0] ?: return
        val oldLocale = systemLocale
        if (newLocale == oldLocale) return
        observer?.onLocaleChanging(oldLocale, newLocale)
        systemLocale = newLocale
        observer?.onLocaleChanged(oldLocale, newLocale)
    }
}
