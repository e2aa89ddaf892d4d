package country

import app.common.LocaleInfo
import app.country.CountryCodes

/**
 * Registers the user's country: the one chosen at the last phone login, else the one of the SIM
 * or network; its ISO code becomes [LocaleInfo.countryCode].
 */
object CountryManager {
    fun init() {
        LocaleInfo.countryCode = CountryCodes.getCurrentCountry().iso.orEmpty()
    }
}
