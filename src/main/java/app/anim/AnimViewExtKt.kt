/*
 * Extension functions that play an AnimView from a remote URL or an assets path, with a started
 * flag kept in a view tag. startAnim sets the flag and installs a listener. The listener sends its
 * callbacks to the main thread through task objects. startAnim then either downloads the file
 * through FileCacheManager or plays the asset directly. Each download result and each task checks
 * that the context is alive and the flag is still set, so once stopAnim clears the flag, later
 * results and callbacks are dropped.
 */
package app.anim

import app.download.CacheType
import app.download.FileCacheManager
import log.Logger
import app.thread.runOnMainThread
import com.dalsato.base.R
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener

fun AnimView.isAnimStarted(): Boolean {
    // A missing tag, or one that is not a Boolean, reads as false, so a view that never played
    // counts as not started.
    return getTag(R.id.key_anim_view_started) as? Boolean ?: false
}

fun AnimView.setAnimStarted(started: Boolean) {
    setTag(R.id.key_anim_view_started, started)
}

fun AnimView.startAnim(
    url: String?,
    fileCache: CacheType = CacheType.Effects,
    mute: Boolean = false,
    onLoaded: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null,
    onError: ((Int, String?) -> Unit)? = null
) {
    // With a null or blank URL, onEnd runs at once and synchronously, and onLoaded and onStart
    // never run.
    if (url.isNullOrBlank()) {
        setAnimStarted(false)
        onEnd?.invoke()
        return
    }
    if (!ContextChecker.isAlive(context)) {
        setAnimStarted(false)
        onEnd?.invoke()
        return
    }
    // The flag must be set before loading begins, because the download callbacks below ignore
    // their result when it is false.
    setAnimStarted(true)
    setMute(mute)
    Logger.i("AnimView.start", "start: url=$url")
    // This replaces any earlier listener, and each callback captures this call's url and lambdas.
    setAnimListener(object : IAnimListener {
        override fun onVideoStart() {
            runOnMainThread(VideoStartTask(this@startAnim, url, onStart))
        }

        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            Logger.v("AnimView.start", "onVideoRender: url=$url, frameIndex=$frameIndex")
        }

        override fun onVideoComplete() {
            runOnMainThread(VideoCompleteTask(this@startAnim, url, onEnd))
        }

        override fun onVideoDestroy() {
            Logger.d("AnimView.start", "onVideoDestroy: url=$url")
        }

        override fun onFailed(errorType: Int, errorMsg: String?) {
            runOnMainThread(PlayFailedTask(this@startAnim, url, errorType, errorMsg, fileCache, onError))
        }

        override fun onVideoConfigReady(config: AnimConfig): Boolean {
            Logger.d("AnimView.start", "onVideoConfigReady: url=$url")
            return true
        }
    })
    // The prefix check is case-sensitive, and "https" URLs match it too.
    if (url.startsWith("http")) {
        FileCacheManager.loadFile(
            url = url,
            fileCache = fileCache,
            onSuccess = {
                if (ContextChecker.isAlive(context) && isAnimStarted()) {
                    Logger.i("AnimView.start", "loadUrlFile success: url=$url")
                    onLoaded?.invoke()
                    startPlay(it)
                }
            },
            onFail = {
                if (ContextChecker.isAlive(context) && isAnimStarted()) {
                    // A failed download is reported through onEnd, not onError, and it clears the
                    // flag.
                    Logger.w("AnimView.start", "loadUrlFile fail: url=$url")
                    setAnimStarted(false)
                    onEnd?.invoke()
                }
            }
        )
    } else {
        // Anything not starting with "http" is treated as an assets path
        if (ContextChecker.isAlive(context) && isAnimStarted()) {
            Logger.i("AnimView.start", "loadAssetsFile success: url=$url")
            onLoaded?.invoke()
            startPlay(context.assets, url)
        }
    }
}

/**
 * Clearing the flag first makes any task or download result that is already queued do nothing.
 * Without clearListener, the old listener stays attached.
 */
fun AnimView.stopAnim(clearListener: Boolean = false) {
    setAnimStarted(false)
    if (clearListener) setAnimListener(null)
    stopPlay()
}
