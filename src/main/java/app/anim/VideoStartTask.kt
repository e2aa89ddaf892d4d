/*
 * Main-thread start handler that forwards to onStart only if the context is alive and the view was
 * not stopped after playback began.
 */
package app.anim

import log.Logger
import com.tencent.qgame.animplayer.AnimView

class VideoStartTask(
    private val view: AnimView,
    private val url: String,
    private val onStart: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        if (ContextChecker.isAlive(view.context) && view.isAnimStarted()) {
            Logger.i("AnimView.start", "play onVideoStart: url=$url")
            onStart?.invoke()
        }
    }
}
