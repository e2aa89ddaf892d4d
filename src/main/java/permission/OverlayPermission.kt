package permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.dalsato.base.permission.PermissionLite
import overlay.OverlayCompat

/**
 * The overlay (floating window) permission on the vendor ROMs that keep it in their own security
 * app (see [OverlayCompat.needsCompat]).
 */
object OverlayPermission {

    fun hasPermission(context: Context): Boolean = PermissionLite.isFloatWindowPermissionGranted(context)

    /**
     * Opens the ROM's own permission page for this app, or the platform's overlay settings when
     * the ROM's page cannot be opened.
     */
    fun requestPermission(context: Context) {
        val intent = when {
            OverlayCompat.isMiui() -> Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                .putExtra("extra_pkgname", context.packageName)

            OverlayCompat.isRomB() -> Intent("com.meizu.safe.security.SHOW_APPSEC")
                .setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity")
                .putExtra("packageName", context.packageName)

            OverlayCompat.isRomA() -> Intent().setComponent(
                ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"),
            )

            OverlayCompat.isRomC() -> Intent().setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity")

            else -> null
        }
        if (intent != null) {
            try {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            } catch (e: Exception) {
                // The ROM's page is missing; the platform page below is the fallback.
            }
        }
        OverlayCompat.openOverlaySettings(context)
    }
}
