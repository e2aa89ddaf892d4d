/*
 * Decides how the draw-over-other-apps permission is checked and requested, routing both by
 * OverlayCompat.needsCompat(). When it is true, the check goes through OverlayPermission, and
 * otherwise through Settings.canDrawOverlays. The public methods only delegate to the Internal
 * ones.
 */
package app.overlay

import android.content.Context
import android.provider.Settings
import android.util.Log
import permission.OverlayPermission
import overlay.OverlayCompat

/**
 * 浮窗权限管理
 */
object OverlayManager {

    /**
     * Permission is requested through OverlayPermission when OverlayCompat.needsCompat() is true, and
     * through the overlay settings screen otherwise.
     */
    fun requestPermission(context: Context) {
        requestPermissionInternal(context)
    }

    fun hasPermission(context: Context): Boolean {
        return hasPermissionInternal(context)
    }

    fun requestPermissionInternal(context: Context) {
        if (OverlayCompat.needsCompat()) {
            OverlayPermission.requestPermission(context)
        } else {
            // If opening the settings screen fails, the error is only logged, and the caller gets
            // no sign that nothing was shown.
            try {
                OverlayCompat.openOverlaySettings(context)
            } catch (e: Exception) {
                Log.e("GlobalFWindow", Log.getStackTraceString(e))
            }
        }
    }

    fun hasPermissionInternal(context: Context): Boolean {
        return if (OverlayCompat.needsCompat()) {
            OverlayPermission.hasPermission(context)
        } else {
            Settings.canDrawOverlays(context)
        }
    }

}
