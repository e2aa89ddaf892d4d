package app.metrics

/**
 * Receives the metrics of each finished HTTP call (MetricsEventListener reports them).
 */
interface MetricsListener {
    fun onMetricCollected(httpMetricInfo: CallMetrics)

    fun onCallFinished(metrics: CallMetrics) = onMetricCollected(metrics)
}
