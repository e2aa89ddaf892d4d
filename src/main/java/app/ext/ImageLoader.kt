/*
 * Extension helpers around Glide that load images into ImageView targets, callbacks or suspend
 * functions, and reshape bitmaps. Several loaders first check isContextValid and skip or report
 * failure when the hosting activity is gone. URLs are rewritten before loading, either by adding
 * an "x-oss-process" blur step or by appending an ImageLoadOptions suffix. The suspend variants
 * wrap a CustomTarget in suspendCancellableCoroutine, resume on ready or failure (failure resumes
 * with null), and clear the Glide request when the coroutine is cancelled. The bitmap helpers draw
 * into a new square bitmap or draw from Glide's bitmap pool.
 */
package app.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import com.dalsato.base.utils.ext.isOwnerDestroyed
import com.dalsato.base.utils.ext.resumeIfActive
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.util.findActivity
import log.Logger

/**
 * 淡入淡出
 */
val crossFadeTransition: DrawableTransitionOptions by lazy {
    // Built once on first use and shared by every caller: a 100 ms cross-fade with cross-fading
    // enabled, so the previous drawable fades out while the new one fades in.
    DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build())
}

/**
 * 获取模糊URL
 *
 * @param radius 取值范围：1-50
 * @param sigma 水平方向模糊度。取值范围：1-50
 */
fun String?.blurUrl(radius: Int, sigma: Int): String {
    // Null or blank input gives an empty string, not null.
    if (isNullOrBlank()) {
        return ""
    }
    // Strings that OkHttp cannot parse as an http or https URL come back unchanged, with no blur
    // added.
    val url = this.toHttpUrlOrNull() ?: return this
    val urlBuilder = url.newBuilder()
    // An existing x-oss-process value is kept and the blur step is appended after a comma, and
    // setQueryParameter replaces the parameter rather than adding a second one. Example: radius 80
    // and sigma 0 clamp to r_50 and s_1, so "image/resize,w_100" becomes
    // "image/resize,w_100,image/blur,r_50,s_1".
    val oldBlurStr = url.queryParameter("x-oss-process").orEmpty()
    val value = if (oldBlurStr.isNotBlank()) {
        "$oldBlurStr,image/blur,r_${MathUtils.clamp(radius, 1, 50)},s_${MathUtils.clamp(sigma, 1, 50)}"
    } else {
        "image/blur,r_${MathUtils.clamp(radius, 1, 50)},s_${MathUtils.clamp(sigma, 1, 50)}"
    }
    return urlBuilder.setQueryParameter("x-oss-process", value).build().toString()
}

/**
 * Returns silently when the activity is destroyed or finishing; override fixes the decode size
 * before the BlurTransformation runs.
 */
fun ImageView.loadWithTransform(uri: Any?, width: Int, height: Int, radius: Int, sampling: Int) {
    if (!context.isContextValid()) {
        return
    }
    Glide.with(context).load(uri)
        .apply(
            RequestOptions().centerCrop().override(width, height)
                .transform(BlurTransformation(radius, sampling))
        )
        .into(this)
}

/**
 * A null placeholder becomes resource id 0, which is not a valid resource id. MultiTransformation
 * runs CenterCrop first, so the blur is applied to the already-cropped bitmap.
 */
fun ImageView.loadImageWithPlaceholder(
    url: String?,
    blurRadius: Int,
    sampling: Int,
    placeholder: Int? = null
) {
    if (!context.isContextValid()) {
        return
    }
    Glide.with(this).load(url)
        .placeholder(placeholder ?: 0).error(placeholder ?: 0)
        .transform(MultiTransformation(CenterCrop(), BlurTransformation(blurRadius, sampling)))
        .into(this)
}

fun ImageView.clearImage() {
    // Skipped in layout previews, where isInEditMode is true.
    if (!isInEditMode) {
        Glide.with(this).clear(this)
    }
}

/**
 * Same clear as clearImage, but without the edit-mode guard.
 */
fun ImageView.cancelLoad() {
    Glide.with(this).clear(this)
}

/**
 * 获取圆角方图
 */
fun Bitmap.toRoundedSquare(radius: Float): Bitmap {
    // The side is the shorter dimension. The source is drawn centred, so the longer axis loses
    // equal amounts on both ends: for 200x100, size is 100 and the bitmap is drawn at x = -50, y =
    // 0.
    val size = minOf(this.width, this.height)
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val rect = RectF(0f, 0f, size.toFloat(), size.toFloat())
    val path = Path().apply {
        addRoundRect(rect, radius, radius, Path.Direction.CW)
    }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    // The clip must come before drawing, so that pixels outside the rounded rect stay transparent
    // in the ARGB_8888 output.
    canvas.clipPath(path)
    canvas.drawPath(path, paint)
    canvas.drawBitmap(
        this,
        (size - this.width) / 2f,
        (size - this.height) / 2f,
        paint
    )
    return output
}

/**
 * Starts with "?", so it only suits a URL that has no query yet. Clamping matches blurUrl.
 */
fun buildBlurQuery(radius: Int, sigma: Int) =
    "?x-oss-process=image/blur,r_${MathUtils.clamp(radius, 1, 50)},s_${MathUtils.clamp(sigma, 1, 50)}"

/**
 * 获取图片文件
 */
suspend fun Context.getImageFile(
    url: String?,
    options: ImageLoadOptions? = null,
    width: Int = Target.SIZE_ORIGINAL,
    height: Int = Target.SIZE_ORIGINAL,
    priority: Priority = Priority.NORMAL
): File? {
    // A blank URL or a dead activity returns null before any Glide work.
    if (url.isNullOrBlank()) {
        return null
    }
    if (!isContextValid()) {
        return null
    }
    var processedUrl = url
    // The suffix is appended whenever options is given, even if the URL already has a query,
    // unlike processUrl.
    if (null != options) {
        processedUrl += options.urlSuffix
    }
    // asFile fetches the image into Glide's disk cache and hands back that cached File. Width and
    // height default to SIZE_ORIGINAL.
    return suspendCancellableCoroutine { cont ->
        val target = Glide.with(this).asFile()
            .priority(priority)
            .load(processedUrl)
            .into(object : CustomTarget<File>(width, height) {
                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File>?
                ) {
                    Logger.d("tag_image", "getImageFile success: $processedUrl")
                    cont.resumeIfActive(resource)
                }

                // No view holds the File, so there is nothing to release here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Logger.w("tag_image", "getImageFile fail: $processedUrl")
                    // A failure resumes with null instead of throwing, so callers must null-check
                    // the result.
                    cont.resumeIfActive(null)
                }
            })
        // Clearing the request on cancellation stops the download and frees the target.
        cont.invokeOnCancellation {
            target.request?.clear()
        }
    }
}

fun Bitmap.toRoundedCorners(
    context: Context,
    topLeft: Float = 0F,
    topRight: Float = 0F,
    bottomRight: Float = 0F,
    bottomLeft: Float = 0F
): Bitmap {
    // TransformationUtils takes the output bitmap from Glide's pool. Corner radii default to 0,
    // which leaves those corners square.
    val bitmapPool = Glide.get(context).bitmapPool
    return TransformationUtils.roundedCorners(
        bitmapPool,
        this,
        topLeft,
        topRight,
        bottomRight,
        bottomLeft
    )
}

fun Bitmap.toCircleBitmap(context: Context, size: Int): Bitmap {
    val bitmapPool = Glide.get(context).bitmapPool
    // size is passed to roundedCorners as the corner radius in pixels.
    return TransformationUtils.roundedCorners(bitmapPool, this, size)
}

fun Context.isContextValid(): Boolean {
    // A context with no activity, such as the application context, counts as valid. Glide.with
    // throws for a destroyed activity, which is why these checks run before loading.
    val activity = findActivity() ?: return true
    if (activity.isDestroyed || activity.isFinishing) {
        return false
    }
    return !(activity is FragmentActivity && activity.isOwnerDestroyed())
}

fun ImageView.loadBitmap(source: Any?, callback: ((Bitmap) -> Unit)?) {
    // There is no validity check here, the callback only runs on success, and the sizeless
    // CustomTarget asks for the original dimensions.
    val request = Glide.with(context).asBitmap().load(source).centerCrop()
    request.into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            callback?.invoke(bitmap)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    })
}

fun ImageView.loadImageWithOptions(
    url: String?,
    @DrawableRes placeholder: Int? = null,
    options: ImageLoadOptions? = null,
    centerCrop: Boolean = false,
    centerInside: Boolean = false,
    fitCenter: Boolean = false,
    crossFade: Boolean = false,
    circleCrop: Boolean = false,
    width: Int? = null,
    height: Int? = null,
    transformation: Transformation<Bitmap>? = null,
    cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
    onLoadFailed: (() -> Boolean)? = null,
    onLoadSuccess: ((drawable: Drawable) -> Boolean)? = null,
) {
    // The failure callback still runs when the context is invalid, but its Boolean result is
    // ignored here.
    if (!context.isContextValid()) {
        Logger.w("tag_image", "loadImage cancel: context lifecycle invalid")
        onLoadFailed?.invoke()
        return
    }
    // At least one of url or placeholder is needed; a placeholder alone loads that resource.
    if (url.isNullOrBlank() && placeholder == null) {
        Logger.w("tag_image", "loadImage cancel: url and holderId is both null")
        onLoadFailed?.invoke()
        return
    }
    // Each RequestOptions call returns the options to use, hence the reassignment. centerCrop,
    // centerInside, fitCenter, circleCrop and transformation each set the bitmap transformation,
    // so when several are given the one applied last here wins.
    var requestOptions = RequestOptions()
    if (null != placeholder) {
        requestOptions = requestOptions.placeholder(placeholder).error(placeholder)
    }
    if (centerCrop) {
        requestOptions = requestOptions.centerCrop()
    }
    if (centerInside) {
        requestOptions = requestOptions.centerInside()
    }
    if (fitCenter) {
        requestOptions = requestOptions.fitCenter()
    }
    // The size is overridden only when both width and height are given.
    if(width != null && height != null){
        requestOptions = requestOptions.override(width, height)
    }
    if(circleCrop){
        requestOptions = requestOptions.circleCrop()
    }
    if (null != transformation) {
        requestOptions = requestOptions.transform(transformation)
    }
    requestOptions = requestOptions.diskCacheStrategy(cacheStrategy)
    val preOptions = requestOptions
    if (!url.isNullOrBlank()) {
        var isGif = false
        // GIF detection looks only at the extension of the raw URL, before any suffix is added.
        if (url.endsWith(".gif", ignoreCase = true)) {
            isGif = true
        }
        // The options suffix is added only to http URLs that have no "?", as processUrl decides.
        val processedUrl = url.processUrl(options)
        Logger.d("tag_image", "load processUrl $processedUrl")
        var request = Glide.with(this).load(processedUrl).apply(preOptions).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                Logger.e("tag_image", "image onLoadFailed: $processedUrl", e)
                // Returning true tells Glide the callback handled the failure and the target is
                // left alone. With no callback it returns false, so the error placeholder is
                // shown.
                return onLoadFailed?.invoke() ?: false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                Logger.d("tag_image", "image onResourceReady: $processedUrl")
                return onLoadSuccess?.invoke(resource) ?: false
            }
        })
        request = if (crossFade) {
            request.transition(crossFadeTransition)
        } else {
            // dontAnimate also stops GIF animation, so GIFs without crossFade skip it to keep
            // playing.
            if (!isGif) {
                request.dontAnimate()
            } else {
                request
            }
        }
        request.into(this)
    } else {
        // This branch is reached only when the URL is blank, so the earlier check guarantees
        // placeholder is non-null here.
        var request = Glide.with(this).load(placeholder).apply(preOptions)
        request =  if (crossFade) {
            request.transition(crossFadeTransition)
        } else {
            request.dontAnimate()
        }
        request.into(this)
    }
}


suspend fun Context.getBitmap(
    url: String?,
    placeholder: Int? = null,
    options: ImageLoadOptions? = null,
    centerCrop: Boolean = false,
    width: Int = Target.SIZE_ORIGINAL,
    height: Int = Target.SIZE_ORIGINAL,
    cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
): Bitmap? {
    if(!isContextValid()){
        return null
    }
    if(url.isNullOrBlank() && placeholder == null){
        return null
    }
    return suspendCancellableCoroutine { cont ->
        val requestManager = Glide.with(this).asBitmap()
        // The target is kept so the cancellation handler can clear its request.
        var target: Target<*>? = null
        var requestOptions = RequestOptions()
        if (null != placeholder) {
            requestOptions = requestOptions.placeholder(placeholder).error(placeholder)
        }
        if (centerCrop) {
            requestOptions = requestOptions.centerCrop()
        }
        requestOptions = requestOptions.diskCacheStrategy(cacheStrategy)
        val request = if(!url.isNullOrBlank()) {
            // As in getImageFile, the suffix is appended even when the URL already has a query.
            requestManager.load(if (null != options) url + options.urlSuffix else url)
        } else {
            requestManager.load(placeholder)
        }.apply(requestOptions)
        request.into(object : CustomTarget<Bitmap>(width, height){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The isActive check avoids resuming a coroutine that was already cancelled.
                if (cont.isActive) {
                    cont.resumeWith(Result.success(resource))
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (cont.isActive) {
                    // A failure resumes with null rather than an exception.
                    cont.resumeWith(Result.success(null))
                }
            }
        }.apply { target = this })
        cont.invokeOnCancellation { target?.request?.clear() }
    }
}

suspend fun getDrawable(
    context: Context,
    url: String?,
    options: ImageLoadOptions? = null,
    centerCrop: Boolean = false,
    width: Int? = null,
    height: Int? = null,
) : Drawable? {
    // There is no context check here; loadDrawable catches exceptions from Glide.with and reports
    // them through onFailure, so the coroutine resumes with null.
    return suspendCancellableCoroutine { cont ->
        loadDrawable(context, url, options, centerCrop, width, height,
            onSuccess = { cont.resumeIfActive(it) },
            onFailure = { cont.resumeIfActive(null) }
        )
    }
}

fun loadDrawable(
    context: Context,
    url: String?,
    options: ImageLoadOptions? = null,
    centerCrop: Boolean = false,
    width: Int? = null,
    height: Int? = null,
    onSuccess: ((drawable: Drawable) -> Unit)? = null,
    onFailure: (() -> Unit)? = null
) {
    // A blank URL fails at once, before Glide is touched.
    if(url.isNullOrBlank()){
        onFailure?.invoke()
        return
    }
    try {
        val requestManager = Glide.with(context)
        var requestOptions = RequestOptions()
        if (centerCrop) {
            requestOptions = requestOptions.centerCrop()
        }
        val realUrl = if (null != options) url + options.urlSuffix else url
        // The override applies only when both sizes are present. With width 100 and height null,
        // both fall back to SIZE_ORIGINAL.
        val realWidth = if(width != null && height != null){
            width
        } else {
            Target.SIZE_ORIGINAL
        }
        val realHeight = if(width != null && height != null){
            height
        } else {
            Target.SIZE_ORIGINAL
        }
        // DiskCacheStrategy.ALL keeps both the source data and the transformed resource on disk.
        requestManager.load(realUrl).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Drawable>(realWidth, realHeight) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    onSuccess?.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onFailure?.invoke()
                }
            })
    } catch (e: Exception) {
        // Any exception thrown while building the request, such as Glide.with on a destroyed
        // activity, is logged and turned into onFailure.
        Logger.e("tag", "loadImage fail", e)
        onFailure?.invoke()
    }
}


/**
 * Null or blank gives an empty string; with no options the URL is returned as is.
 */
fun String?.processUrl(options: ImageLoadOptions? = null): String {
    if (isNullOrBlank()) {
        return ""
    }
    if (null == options) {
        return this
    }
    var processedUrl = this
    if (startsWith("http", ignoreCase = true) && !contains("?")) {
        processedUrl = this + options.urlSuffix
    }
    return processedUrl
}
