package overlay

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings

/**
 * Tells the vendor ROMs apart whose overlay (floating window) permission differs from the
 * platform's: MIUI, and ROM A (Huawei EMUI), ROM B (Meizu Flyme), ROM C (360).
 */
object OverlayCompat {

    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW. */
    private const val OP_SYSTEM_ALERT_WINDOW = 24

    fun isMiui(): Boolean = !systemProperty("ro.miui.ui.version.name").isNullOrEmpty()

    fun isRomA(): Boolean = Build.MANUFACTURER.contains("HUAWEI", ignoreCase = true)

    fun isRomB(): Boolean = Build.DISPLAY.contains("Flyme", ignoreCase = true) ||
        Build.MANUFACTURER.contains("Meizu", ignoreCase = true)

    fun isRomC(): Boolean = Build.MANUFACTURER.contains("QiKU", ignoreCase = true) ||
        Build.MANUFACTURER.contains("360", ignoreCase = true)

    /** Whether the permission must be asked for through the ROM's own page. */
    fun needsCompat(): Boolean = isMiui() || isRomA() || isRomB() || isRomC()

    fun openOverlaySettings(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The app-op check the vendor ROMs use for the overlay; true when the op is allowed.
     */
    internal fun checkOverlayOp(context: Context): Boolean {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        return try {
            val method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOp", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            )
            method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            Settings.canDrawOverlays(context)
        }
    }

    private fun systemProperty(name: String): String? = try {
        val clazz = Class.forName("android.os.SystemProperties")
        clazz.getMethod("get", String::class.java).invoke(null, name) as? String
    } catch (e: Exception) {
        null
    }
}
