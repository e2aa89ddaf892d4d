package overlay

import android.content.Context

/**
 * The overlay permission check on Meizu Flyme (see [OverlayCompat]).
 */
object OverlayRomB {
    fun isOverlayGranted(context: Context): Boolean = OverlayCompat.checkOverlayOp(context)
}
