// A stand-in for SVGAPlayer-Android's SVGAImageView (com.opensource.svgaplayer), not the real library,
// which draws the movie's sprites frame by frame. This view draws nothing: started on an
// SVGADrawable, it steps through the movie's frames at its fps on the main thread, reports each
// repeat and the end through its SVGACallback, and plays loops passes (0 = until stopped).
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {

    var isAnimating = false
        private set

    var loops = 0

    @Deprecated("It is recommended to use clearAfterDetached, or manually call to SVGAVideoEntity#clear.")
    var clearsAfterStop = false

    var clearsAfterDetached = false

    var callback: SVGACallback? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private var startTime = 0L

    private var pass = 0

    private val tick = object : Runnable {
        override fun run() {
            val drawable = drawable as? SVGADrawable ?: return stopAnimation()
            val video = drawable.videoItem
            val frameMillis = if (video.FPS > 0) 1000L / video.FPS else 0L
            val elapsed = SystemClock.uptimeMillis() - startTime
            val total = video.durationMillis
            if (total <= 0 || video.frames <= 0) {
                finish(drawable)
                return
            }
            if (elapsed >= total) {
                pass++
                if (loops > 0 && pass >= loops) {
                    drawable.currentFrame = video.frames - 1
                    callback?.onStep(video.frames - 1, 1.0)
                    finish(drawable)
                    return
                }
                startTime = SystemClock.uptimeMillis()
                callback?.onRepeat()
            }
            val frame = ((SystemClock.uptimeMillis() - startTime) / frameMillis.coerceAtLeast(1)).toInt()
                .coerceIn(0, video.frames - 1)
            drawable.currentFrame = frame
            callback?.onStep(frame, (frame + 1).toDouble() / video.frames)
            mainHandler.postDelayed(this, frameMillis.coerceAtLeast(1))
        }
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    fun startAnimation() {
        val drawable = drawable as? SVGADrawable ?: return
        stopTicking()
        drawable.cleared = false
        isAnimating = true
        pass = 0
        startTime = SystemClock.uptimeMillis()
        mainHandler.post(tick)
    }

    fun pauseAnimation() {
        stopTicking()
        isAnimating = false
        callback?.onPause()
    }

    @Suppress("DEPRECATION")
    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    /**
     * Stopping a running movie ends it: the callback hears onFinished.
     */
    fun stopAnimation(clear: Boolean) {
        val wasAnimating = isAnimating
        stopTicking()
        isAnimating = false
        (drawable as? SVGADrawable)?.cleared = clear
        if (wasAnimating) {
            callback?.onFinished()
        }
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        pauseAnimation()
        val drawable = drawable as? SVGADrawable ?: return
        drawable.currentFrame = frame.coerceIn(0, (drawable.videoItem.frames - 1).coerceAtLeast(0))
        if (andPlay) {
            startAnimation()
        }
    }

    private fun finish(drawable: SVGADrawable) {
        stopTicking()
        isAnimating = false
        @Suppress("DEPRECATION")
        if (clearsAfterStop) {
            drawable.cleared = true
        }
        callback?.onFinished()
    }

    private fun stopTicking() {
        mainHandler.removeCallbacks(tick)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterDetached)
        if (clearsAfterDetached) {
            (drawable as? SVGADrawable)?.videoItem?.clear()
        }
    }
}
