package locale

import java.util.Locale

/**
 * Told when the system language changes while the app runs: first [onLocaleChanging], then, once
 * the new locale is recorded, [onLocaleChanged].
 */
interface LocaleChangeObserver {
    fun onLocaleChanging(oldLocale: Locale, newLocale: Locale)

    fun onLocaleChanged(oldLocale: Locale, newLocale: Locale)
}
