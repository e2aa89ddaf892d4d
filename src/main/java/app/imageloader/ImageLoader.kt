/*
 * Adapts Glide to the picture library's ImageEngine so the picker can load full images, grid
 * thumbnails and album covers into ImageViews, and can pause or resume loading. Every method first
 * asks ActivityCompatHelper whether the context can still take a request and returns quietly if
 * not. Otherwise it builds a fresh Glide request tied to that context's lifecycle. One shared
 * instance is exposed through a holder object that is created on first access.
 */
package app.imageloader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.Glide
import com.luck.picture.lib.R
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.lib.engine.ImageEngine

class ImageLoader : ImageEngine {

    // Loads the image scaled to the given size
    override fun loadImage(context: Context, imageView: ImageView, url: String, width: Int, height: Int) {
        // When the helper's check fails, no Glide load starts and the ImageView keeps whatever it
        // already shows.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(width, height)
            .into(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).into(imageView)
    }

    // Loads a 200x200 center-cropped image with a placeholder
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    // Loads a reduced 180x180 bitmap with transformations and a placeholder
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // asBitmap decodes a single still bitmap. The 0.5 multiplier shrinks the 180x180 target to
        // about 90x90 before the center crop and the 8-pixel rounded corners are applied, in that
        // order.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    // Pauses pending requests
    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).pauseRequests()
    }

    // Resumes paused requests
    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).resumeRequests()
    }

    companion object {
        val instance get() = Holder.instance
    }

    private object Holder {
        val instance = ImageLoader()
    }
}
