package app.anim

import app.download.CacheType
import app.download.FileCacheManager
import app.foundation.getApplication
import app.logging.Logger
import com.dalsato.base.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.c_2
import com.opensource.svgaplayer.e
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL

const val TAG = "tag_svga"

val parser by lazy {
  c_2.e.d().apply {
    E(getApplication())
  }
}

/**
 * Stored as a view tag, so each view keeps its own flag; unset reads as false.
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
  onLoaded: ((e) -> Unit)? = null,
  onFinish: (() -> Unit)? = null
) {
  // Nothing is loaded in the layout editor.
  if (isInEditMode) return
  // A blank URL or dead context still calls onFinish, so callers get an end signal.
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
  // Every callback rechecks isStarted and the context, so a stopped view or finished screen gets
  // no late onFinish or drawable.
  callback = object : ec.c_2 {
    override fun onPause() {}
    override fun a(frame: Int, percentage: Double) {}
    override fun c() {
      if (ContextAliveChecker.isAlive(context) && isStarted) {
        Logger.info(TAG, "onFinished: url=$url")
        onFinish?.invoke()
      }
    }

    override fun b() {}
  }
  // Anything not starting with http is loaded as an asset.
  if (url.startsWith("http")) {
    parser.z(
      URL(url),
      object : c_2.d_2 {
        override fun onError() {
          if (ContextAliveChecker.isAlive(context) && isStarted) {
            Logger.warn(TAG, "decodeFromURL fail: url=$url, autoPlay=$autoPlay")
            onFinish?.invoke()
          }
        }

        override fun a(videoItem: e) {
          if (ContextAliveChecker.isAlive(context) && isStarted) {
            Logger.info(TAG, "decodeFromURL success: url=$url, autoPlay=$autoPlay")
            onLoaded?.invoke(videoItem)
            setImageDrawable(ec.e(videoItem))
            if (autoPlay) r() else y()
          }
        }
      },
      /** 实现该接口可重写缓存逻辑 */
      object : c_2.c_3 {
        override fun a(
          url: URL,
          complete: (InputStream) -> Unit,
          failure: (Exception) -> Unit
        ): (() -> Unit) {
          // The file comes from FileCacheManager under fileCache instead of the parser's own
          // cache.
          FileCacheManager.loadFile(
            url = url.toString(),
            fileCache = fileCache,
            onSuccess = { file -> complete(FileInputStream(file)) },
            onFail = { failure(Exception("loadImageFile fail")) }
          )
          return {}
        }
      }
    )
  } else {
    parser.o(
      url,
      object : c_2.d_2 {
        override fun onError() {
          if (ContextAliveChecker.isAlive(context) && isStarted) {
            Logger.warn(TAG, "decodeFromAssets fail: url=$url, autoPlay=$autoPlay")
            onFinish?.invoke()
          }
        }

        override fun a(videoItem: e) {
          if (ContextAliveChecker.isAlive(context) && isStarted) {
            Logger.info(TAG, "decodeFromAssets success: url=$url, autoPlay=$autoPlay")
            onLoaded?.invoke(videoItem)
            setImageDrawable(ec.e(videoItem))
            if (autoPlay) r() else y()
          }
        }
      }
    )
  }
}

fun SVGAImageView.startOrStop(isStart: Boolean? = null) {
  // Clearing isStarted first means pending load and finish callbacks from an earlier playSvga call
  // skip this view.
  isStarted = false
  if (isStart != null) z(isStart) else y()
}
