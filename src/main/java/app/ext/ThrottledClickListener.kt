/*
 * Drops clicks that arrive within intervalMillis of the last accepted click, instead of queueing
 * them.
 */
package app.ext

import android.os.SystemClock
import android.view.View

class ThrottledClickListener(private val intervalMillis: Long = 500L,
                             private val onClick: (View) -> Unit) :
    View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // The window is measured from the last accepted click, on a monotonic clock.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime
            onClick.invoke(v)
        }
    }
}
