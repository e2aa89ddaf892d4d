/*
 * Holds one banner's image, jump link and title; imgUrl supplies the banner image.
 */
package app.live2

data class BannerListBean(
    val imgUrl: String,
    val jumpUrl: String,
    val title: String,
) : app.banner.BannerItem {
    override fun getImageUrl(): String = imgUrl

}
