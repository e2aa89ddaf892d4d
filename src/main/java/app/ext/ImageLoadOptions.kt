package app.ext

/**
 * Server-side image processing asked of the image host (Aliyun OSS) for one display size: the
 * image is scaled down to the width given, or cropped to a square for avatars, and served as WebP.
 * urlSuffix is added to a URL that has no query yet (see processUrl).
 */
enum class ImageLoadOptions(val urlSuffix: String) {
    Min(resize(100)),
    S(resize(200)),
    M(resize(400)),
    L(resize(600)),
    XL(resize(800)),
    XXL(resize(1080)),
    DEFAULT(resize(720)),
    AVATAR(square(200)),
    GIFT_ICON(resize(200)),
    LIST_ITEM(resize(400)),
    CATEGORY_COVER(resize(400)),
}

private fun resize(width: Int) = "?x-oss-process=image/resize,w_$width/format,webp"

private fun square(size: Int) = "?x-oss-process=image/resize,m_fill,w_$size,h_$size/format,webp"
