/*
 * Wraps a nullable cover image as a banner item.
 */
package app.cover

import app.banner.BannerItem

data class CoverItem(val image: String?) : BannerItem {
    /**
     * A null image yields an empty string.
     */
    override fun getImageUrl(): String =
        image.orEmpty()
}
