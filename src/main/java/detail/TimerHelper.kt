package detail

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The sleep timer's countdown shown on the play screen: [liveData] gives the seconds left, one
 * less each tick, down to 0. Pausing the audio when the timer ends is AudioClientManager's part.
 */
object TimerHelper {
    private val mutableLiveData = MutableLiveData<Long>()
    val liveData: LiveData<Long> get() = mutableLiveData

    private var handler: Handler? = null
    private var remainingSeconds = 0L

    private val tick = object : Runnable {
        override fun run() {
            remainingSeconds = (remainingSeconds - 1).coerceAtLeast(0)
            mutableLiveData.value = remainingSeconds
            if (remainingSeconds > 0) handler?.postDelayed(this, tickMillis)
        }
    }
    private var tickMillis = 1000L

    /** Counts [seconds] down, one a [intervalMillis] (shorter than a second at a faster play speed). */
    fun startCountdown(context: Context, seconds: Long, intervalMillis: Long) {
        stop()
        remainingSeconds = seconds.coerceAtLeast(0)
        tickMillis = intervalMillis.coerceAtLeast(1)
        mutableLiveData.value = remainingSeconds
        handler = Handler(context.mainLooper).also { it.postDelayed(tick, tickMillis) }
    }

    fun stop() {
        handler?.removeCallbacks(tick)
        handler = null
    }
}
