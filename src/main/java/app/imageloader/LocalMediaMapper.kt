package app.imageloader

import com.luck.picture.lib.entity.LocalMedia

/**
 * The picker's result as the app keeps it. With useFilePath the file path on disk is taken;
 * otherwise the path the picker made available (compressed, cropped, or the original).
 */
fun LocalMedia.toStaticMedia(useFilePath: Boolean = false): StaticMedia = StaticMedia(
    path = if (useFilePath) realPath ?: availablePath else availablePath,
    mimeType = mimeType,
    fileSize = size,
    thumbnail = videoThumbnailPath,
)
