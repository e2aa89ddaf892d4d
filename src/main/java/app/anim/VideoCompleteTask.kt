/*
 * Main-thread completion handler: it clears the started flag and calls onEnd. Because the flag is
 * cleared, a second completion or a stop that came first makes it do nothing.
 */
package app.anim

import log.Logger
import com.tencent.qgame.animplayer.AnimView

class VideoCompleteTask(
    private val view: AnimView,
    private val url: String,
    private val onEnd: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        if (ContextChecker.isAlive(view.context) && view.isAnimStarted()) {
            Logger.i("AnimView.start", "play onVideoComplete: url=$url")
            view.setAnimStarted(false)
            onEnd?.invoke()
        }
    }
}
