/*
 * Gives OkHttp a new MetricsEventListener for every call, with all of them reporting to the same
 * optional MetricsListener.
 */
package app.metrics

import okhttp3.Call
import okhttp3.EventListener

internal class MetricsListenerFactory(
    private val listener: MetricsListener? = null,
) : EventListener.Factory {

    companion object {
        fun create(listener: MetricsListener? = null): MetricsListenerFactory =
            MetricsListenerFactory(listener)
    }

    override fun create(call: Call): EventListener = MetricsEventListener(listener)
}
