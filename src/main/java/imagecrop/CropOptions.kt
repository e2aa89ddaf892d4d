/*
 * Builds UCrop options from a few flags and ratios and fixes the rest of the look and behaviour:
 * bottom controls are hidden, theme colors come from resources, and GIF and WebP sources are
 * skipped rather than cropped.
 */
package imagecrop

import android.graphics.Color
import app.util.ResourceUtils
import com.dalsato.res.R
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.config.PictureMimeType

/**
 * UCrop 配置工厂
 */
fun createOptions(
    allowScale: Boolean = true,
    allowRotate: Boolean = false,
    freeStyleCrop: Boolean = false,
    showCropFrame: Boolean = true,
    showCropGrid: Boolean = true,
    circleDimmed: Boolean = false,
    aspectRatioX: Float = 1f,
    aspectRatioY: Float = 1f,
    maxScale: Float = 5f
) = UCrop.Options().apply {
    setHideBottomControls(true)
    // Each flag picks its gesture value or 0; the third value is always 3, whatever the flags.
    setAllowedGestures(
        if (allowScale) 1 else 0,
        if (allowRotate) 2 else 0,
        3
    )
    setFreeStyleCropEnabled(freeStyleCrop)
    setShowCropFrame(showCropFrame)
    setShowCropGrid(showCropGrid)
    setLogoColor(Color.TRANSPARENT)
    setToolbarColor(ResourceUtils.getColor(R.color.c4))
    setStatusBarColor(ResourceUtils.getColor(R.color.c4))
    setToolbarWidgetColor(ResourceUtils.getColor(R.color.c1))
    isDarkStatusBarBlack(true)
    setCircleDimmedLayer(circleDimmed)
    // With the default 1f by 1f the crop frame is square; for example, 16f and 9f would give a
    // wide frame.
    withAspectRatio(aspectRatioX, aspectRatioY)
    isCropDragSmoothToCenter(true)
    setSkipCropMimeType(*getSkipMimeTypes())
    isForbidCropGifWebp(true)
    isForbidSkipMultipleCrop(true)
    setMaxScaleMultiplier(maxScale)
}

fun getSkipMimeTypes(): Array<String> = arrayOf(
    PictureMimeType.ofGIF(),
    PictureMimeType.ofWEBP()
)
