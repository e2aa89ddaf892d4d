package app.live2

import androidx.annotation.Keep

/**
 * One banner of the live tab, built from the server's ActiveBannerInfo: its image, the page it
 * opens and that page's title.
 */
@Keep
data class BannerItem(
    val imageUrl: String,
    val url: String,
    val title: String,
)
