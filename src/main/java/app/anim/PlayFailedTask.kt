/*
 * Main-thread handler for a playback failure that acts only while the view's context is alive and
 * the view is still started. For http URLs it deletes the cached file for that url and cache type,
 * then passes the error to onError.
 */
package app.anim

import app.download.CacheType
import app.download.FileCacheManager
import log.Logger
import com.tencent.qgame.animplayer.AnimView

class PlayFailedTask(
    private val view: AnimView,
    private val url: String,
    private val errorType: Int,
    private val errorMsg: String?,
    private val fileCache: CacheType,
    private val onError: ((Int, String?) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        if (ContextChecker.isAlive(view.context) && view.isAnimStarted()) {
            Logger.e("AnimView.start", "play onFailed: url=$url, errorType=$errorType, errorMsg=$errorMsg")
            if (url.startsWith("http")) {
                FileCacheManager.deleteCache(url, fileCache)
            }
            // Unlike completion, this leaves the started flag set.
            onError?.invoke(errorType, errorMsg)
        }
    }
}
