/*
 * Folds every permission the app's manifest requests into one platform grant result, so callers
 * can test them all with a single check.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionCompat {
    /**
     * [PackageManager.PERMISSION_GRANTED] when every permission the app's manifest requests is
     * granted, else [PackageManager.PERMISSION_DENIED].
     */
    fun checkSelfPermission(context: Context): Int {
        @Suppress("DEPRECATION")
        val requested = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions.orEmpty()
        // A manifest that requests nothing gives an empty array, and all over an empty array is
        // true, so that case reports granted.
        return if (requested.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            PackageManager.PERMISSION_GRANTED
        } else {
            PackageManager.PERMISSION_DENIED
        }
    }
}
