package overlay

import android.content.Context

/**
 * The overlay permission check on 360 (see [OverlayCompat]).
 */
object OverlayRomC {
    fun isOverlayGranted(context: Context): Boolean = OverlayCompat.checkOverlayOp(context)
}
