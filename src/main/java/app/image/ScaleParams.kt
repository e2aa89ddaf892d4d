/*
 * Computes where an image of a given size sits inside a view for each ImageView.ScaleType, and
 * stores the result as per-axis scale factors plus a translation of the scaled image's top-left
 * corner. layout resets these fields and then fills them from the view and image sizes, so callers
 * should read them only after layout. scale holds the single uniform factor, and fitHeight marks
 * the cases where that factor came from the width ratio.
 */
package app.image

import android.widget.ImageView
import kotlin.math.max

/**
 * 图片映射参数
 */
class ScaleParams {

    /**
     * Offset of the scaled image's top-left corner inside the view, in view pixels. It is negative
     * when the image overflows, as in CENTER_CROP or an oversized CENTER.
     */
    var translateX = 0f
    var translateY = 0f

    var scale = 1f
    /**
     * The per-axis factors differ only for FIT_XY; every other type keeps them equal to scale.
     */
    var scaleX = 1f
    var scaleY = 1f

    /**
     * True in each branch that sets scale to the width ratio, and false otherwise, including
     * CENTER and an unscaled CENTER_INSIDE.
     */
    var fitHeight = false

    fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        fitHeight = false
    }

    fun layout(viewW: Float, viewH: Float, imageW: Float, imageH: Float, type: ImageView.ScaleType) {
        // A zero size returns before reset, so the fields keep whatever the previous layout left.
        if (viewW == 0f || viewH == 0f || imageW == 0f || imageH == 0f) {
            return
        }

        reset()

        val dx = (viewW - imageW) / 2f
        val dy = (viewH - imageH) / 2f
        val imageRatio = imageW / imageH
        val viewRatio = viewW / viewH
        val heightRatio = viewH / imageH
        val widthRatio = viewW / imageW
        when (type) {
            ImageView.ScaleType.FIT_XY -> {
                // Each axis stretches on its own; for example, view 200x100 and image 100x100 give
                // scaleX 2, scaleY 1, scale 2 and fitHeight true.
                scale = max(widthRatio, heightRatio)
                fitHeight = widthRatio > heightRatio
                scaleX = widthRatio
                scaleY = heightRatio
            }
            ImageView.ScaleType.CENTER -> {
                translateX = dx
                translateY = dy
            }
            ImageView.ScaleType.FIT_CENTER -> {
                // An image wider in aspect than the view fits the width and is centred vertically;
                // for example, view 100x200 and image 200x100 give scale 0.5, scaled height 50 and
                // translateY (200-50)/2 = 75.
                if (imageRatio > viewRatio) {
                    scale = widthRatio
                    fitHeight = true
                    scaleX = widthRatio
                    scaleY = widthRatio
                    translateY = (viewH - imageH * widthRatio) / 2f
                } else {
                    scale = heightRatio
                    fitHeight = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                    translateX = (viewW - imageW * heightRatio) / 2f
                }
            }
            ImageView.ScaleType.CENTER_INSIDE -> {
                // Only an image strictly smaller than the view on both axes stays unscaled and
                // centred; otherwise it uses the same calculation as FIT_CENTER.
                if (imageW < viewW && imageH < viewH) {
                    translateX = dx
                    translateY = dy
                } else {
                    if (imageRatio > viewRatio) {
                        scale = widthRatio
                        fitHeight = true
                        scaleX = widthRatio
                        scaleY = widthRatio
                        translateY = (viewH - imageH * widthRatio) / 2f
                    } else {
                        scale = heightRatio
                        fitHeight = false
                        scaleX = heightRatio
                        scaleY = heightRatio
                        translateX = (viewW - imageW * heightRatio) / 2f
                    }
                }
            }
            ImageView.ScaleType.CENTER_CROP -> {
                // Picks the opposite ratio to FIT_CENTER so the image covers the view; for
                // example, view 100x100 and image 200x100 give scale 1 and translateX (100-200)/2
                // = -50.
                if (imageRatio > viewRatio) {
                    scale = heightRatio
                    fitHeight = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                    translateX = (viewW - imageW * heightRatio) / 2f
                } else {
                    scale = widthRatio
                    fitHeight = true
                    scaleX = widthRatio
                    scaleY = widthRatio
                    translateY = (viewH - imageH * widthRatio) / 2f
                }
            }
            // Same fit as FIT_CENTER but with no translation, which leaves the image at the
            // top-left.
            ImageView.ScaleType.FIT_START -> {
                if (imageRatio > viewRatio) {
                    scale = widthRatio
                    fitHeight = true
                    scaleX = widthRatio
                    scaleY = widthRatio
                } else {
                    scale = heightRatio
                    fitHeight = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                }
            }
            ImageView.ScaleType.FIT_END -> {
                if (imageRatio > viewRatio) {
                    scale = widthRatio
                    fitHeight = true
                    scaleX = widthRatio
                    scaleY = widthRatio
                    // Takes the whole leftover space rather than half, which pushes the image to
                    // the bottom or right edge.
                    translateY = viewH - imageH * widthRatio
                } else {
                    scale = heightRatio
                    fitHeight = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                    translateX = viewW - imageW * heightRatio
                }
            }
            else -> {
                // Any other type, such as MATRIX, fits the width from the origin with no offset.
                scale = widthRatio
                fitHeight = true
                scaleX = widthRatio
                scaleY = widthRatio
            }
        }
    }
}
