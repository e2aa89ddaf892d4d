package scheme

import android.net.Uri

/** A page that can show a push or deep link itself; true when it took the link. */
interface PushHandler {
    fun handleScheme(uri: Uri): Boolean
}
