/*
 * Loads SVGA animations into an SVGAImageView from an http URL or an assets path through one
 * shared, lazily created parser, and either plays them or holds them stopped. A started flag, kept
 * in the view's tag, gates every parser and player callback. playSvga sets the flag before
 * decoding, and startOrStop clears it. Results that arrive after a stop, or after the context is
 * no longer alive, are dropped instead of being shown or reported.
 */
package app.anim

import app.download.CacheType
import app.download.FileCacheManager
import app.foundation.getApplication
import log.Logger
import com.dalsato.base.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL

const val TAG = "tag_svga"

/**
 * Built on first access and initialised once with the application context, then shared by every
 * view that plays SVGA.
 */
val parser by lazy {
  SVGAParser.shareParser().apply {
    init(getApplication())
  }
}

/**
 * Kept as a view tag under a resource id, so the state travels with the view itself; it reads
 * false until first set.
 */
var SVGAImageView.isStarted: Boolean
  get() = getTag(R.id.key_svga_view_started) as? Boolean ?: false
  set(value) {
    setTag(R.id.key_svga_view_started, value)
  }

/**
 * url 支持 http 和 assets
 */
fun SVGAImageView.playSvga(
  url: String?,
  fileCache: CacheType = CacheType.Effects,
  autoPlay: Boolean = true,
  onLoaded: ((SVGAVideoEntity) -> Unit)? = null,
  onFinish: (() -> Unit)? = null
) {
  // Skips all loading in the layout editor preview.
  if (isInEditMode) return
  // A null or blank url counts as finished at once: the flag is cleared and onFinish runs
  // synchronously, so the caller's completion logic still fires.
  if (url.isNullOrBlank()) {
    isStarted = false
    onFinish?.invoke()
    return
  }
  if (!ContextAliveChecker.isAlive(context)) {
    isStarted = false
    onFinish?.invoke()
    return
  }
  Logger.info(TAG, "start: url=$url, autoPlay=$autoPlay")
  isStarted = true
  // Replaces any earlier callback on this view; onFinished is forwarded only while the view is
  // still marked started.
  callback = object : SVGACallback {
    override fun onPause() {}
    override fun onStep(frame: Int, percentage: Double) {}
    override fun onFinished() {
      if (ContextAliveChecker.isAlive(context) && isStarted) {
        Logger.info(TAG, "onFinished: url=$url")
        onFinish?.invoke()
      }
    }

    override fun onRepeat() {}
  }
  // Any string starting with "http", https included, goes through the URL path; anything else,
  // such as "gift.svga", is read as an assets path.
  if (url.startsWith("http")) {
    parser.decodeFromURL(
      URL(url),
      object : SVGAParser.ParseCompletion {
        override fun onError() {
          if (ContextAliveChecker.isAlive(context) && isStarted) {
            Logger.warn(TAG, "decodeFromURL fail: url=$url, autoPlay=$autoPlay")
            onFinish?.invoke()
          }
        }

        override fun onComplete(videoItem: SVGAVideoEntity) {
          if (ContextAliveChecker.isAlive(context) && isStarted) {
            Logger.info(TAG, "decodeFromURL success: url=$url, autoPlay=$autoPlay")
            onLoaded?.invoke(videoItem)
            setImageDrawable(SVGADrawable(videoItem))
            // With autoPlay false, the drawable is set but left stopped for the caller to start
            // later.
            if (autoPlay) startAnimation() else stopAnimation()
          }
        }
      },
      /** 实现该接口可重写缓存逻辑 */
      object : SVGAParser.FileDownloader() {
        // Downloads through FileCacheManager under the given cache type and hands the cached file
        // back to the parser as a stream.
        override fun resume(
          url: URL,
          complete: (InputStream) -> Unit,
          failure: (Exception) -> Unit
        ): (() -> Unit) {
          FileCacheManager.loadFile(
            url = url.toString(),
            fileCache = fileCache,
            onSuccess = { file -> complete(FileInputStream(file)) },
            onFail = { failure(Exception("loadImageFile fail")) }
          )
          // The cancel hook returned to the parser does nothing.
          return {}
        }
      }
    )
  } else {
    parser.decodeFromAssets(
      url,
      object : SVGAParser.ParseCompletion {
        override fun onError() {
          if (ContextAliveChecker.isAlive(context) && isStarted) {
            Logger.warn(TAG, "decodeFromAssets fail: url=$url, autoPlay=$autoPlay")
            onFinish?.invoke()
          }
        }

        override fun onComplete(videoItem: SVGAVideoEntity) {
          if (ContextAliveChecker.isAlive(context) && isStarted) {
            Logger.info(TAG, "decodeFromAssets success: url=$url, autoPlay=$autoPlay")
            onLoaded?.invoke(videoItem)
            setImageDrawable(SVGADrawable(videoItem))
            if (autoPlay) startAnimation() else stopAnimation()
          }
        }
      }
    )
  }
}

fun SVGAImageView.startOrStop(isStart: Boolean? = null) {
  // Clearing the flag first makes any pending decode result or onFinished callback a no-op, so a
  // stop does not trigger onFinish.
  isStarted = false
  // Passes isStart to the library's stopAnimation overload only when it is given; otherwise the
  // no-argument form is used.
  if (isStart != null) stopAnimation(isStart) else stopAnimation()
}
