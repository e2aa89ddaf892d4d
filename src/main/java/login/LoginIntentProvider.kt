package login

import android.content.Intent

/**
 * Supplies the intent of the login page, so that the account module can open it without
 * depending on the app module that holds the page.
 */
object LoginIntentProvider {
    private var provider: (() -> Intent)? = null

    fun setProvider(provider: () -> Intent) {
        this.provider = provider
    }

    /**
     * A new intent on each call, or null when no provider has been set.
     */
    fun getLoginIntent(): Intent? = provider?.invoke()
}
