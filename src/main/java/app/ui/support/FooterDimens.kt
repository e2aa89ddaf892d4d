package app.ui.support

import app.util.ResourceUtils
import com.dalsato.res.R

/**
 * The space lists keep free at their bottom while the floating player bar is shown over them.
 */
object FooterDimens {

    /** The height of the floating player bar. */
    fun playerBarHeight(): Int = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_64)

    /** The footer height a list reserves for the player bar. */
    fun height(): Int = playerBarHeight()

    /** The footer height used when a caller gives none. */
    fun defaultHeight(): Int = playerBarHeight()
}
