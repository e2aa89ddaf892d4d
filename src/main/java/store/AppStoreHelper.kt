package store

import android.content.Intent
import android.net.Uri
import app.foundation.getApplication

/** Opens this app's page in the app store, for updates that go through the store. */
object AppStoreHelper {
    private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"

    fun openGooglePlay() {
        open(GOOGLE_PLAY_PACKAGE)
    }

    fun openAppStore() {
        open(null)
    }

    private fun open(storePackage: String?) {
        val context = getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Without the store app installed, any market handler (or the browser page) opens it.
        if (storePackage != null && intent.setPackage(storePackage).resolveActivity(context.packageManager) == null) {
            intent.setPackage(null)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
