package overlay

import android.content.Context

/**
 * The overlay permission check on MIUI (see [OverlayCompat]).
 */
object OverlayRomD {
    fun isOverlayGranted(context: Context): Boolean = OverlayCompat.checkOverlayOp(context)
}
