package overlay

import android.content.Context

/**
 * The overlay permission check on Huawei EMUI (see [OverlayCompat]).
 */
object OverlayRomA {
    fun isOverlayGranted(context: Context): Boolean = OverlayCompat.checkOverlayOp(context)
}
