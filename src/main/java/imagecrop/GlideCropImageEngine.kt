/*
 * Supplies UCrop with Glide image loading. One overload fills an ImageView with a small preview.
 * The other decodes a Uri into a Bitmap bounded by the given size and hands it to UCrop's
 * callback.
 */
package imagecrop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCropImageEngine

/**
 * UCrop 裁剪图片引擎
 */
class GlideCropImageEngine : UCropImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // When offline remote images are not loaded and the ImageView keeps whatever it already shows.
        if (!NetworkUtils.isConnected() && url.startsWith("http", ignoreCase = true)) {
            return
        }
        // override caps the decoded image at 180 by 180 pixels, which is enough for a thumbnail
        // but not for full-size display.
        Glide.with(context)
            .load(url)
            .override(180, 180)
            .into(imageView)
    }

    /**
     * Every outcome reaches the callback: the bitmap on success, and null on failure or when the
     * target is cleared.
     */
    override fun loadImage(
        context: Context,
        url: Uri,
        maxWidth: Int,
        maxHeight: Int,
        call: UCropImageEngine.OnCallbackListener<Bitmap>
    ) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(maxWidth, maxHeight)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    call.onCall(resource)
                }

                // Clearing the target also reports null, so the callback can get null after an
                // earlier successful bitmap.
                override fun onLoadCleared(placeholder: Drawable?) {
                    call.onCall(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    call.onCall(null)
                }
            })
    }
}
