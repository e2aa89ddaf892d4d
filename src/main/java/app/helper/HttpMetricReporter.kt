/*
 * Turns each collected CallMetrics record into a flat JSON object and writes it to the debug log.
 * The object carries this device's random ID, the request's host, path and method, its network
 * type and response code, and one entry per timing phase.
 */
package app.helper

import app.common.DeviceInfo
import log.Logger
import app.metrics.CallMetrics
import app.metrics.MetricsListener
import app.moshi.toJsonStr

/**
 * Logs the phase timings of every HTTP call as JSON.
 */
class HttpMetricReporter : MetricsListener {
    /**
     * Runs once for each collected record and does all its work synchronously: it builds the map,
     * serializes it, then logs it.
     */
    override fun onMetricCollected(httpMetricInfo: CallMetrics) {
        // Every value is converted with toString(), so the JSON holds only string fields,
        // responseCode and all durations included.
        val jsonStr = mapOf(
            "deviceId" to DeviceInfo.randomId,
            "host" to httpMetricInfo.host,
            "path" to httpMetricInfo.path,
            "method" to httpMetricInfo.method,
            "networkType" to httpMetricInfo.networkType.name,
            "responseCode" to httpMetricInfo.responseCode.toString(),
            "awaitTimeMillis" to httpMetricInfo.queueDuration().toString(),
            "dnsTimeMillis" to httpMetricInfo.dnsDuration().toString(),
            "tcpTimeMillis" to httpMetricInfo.tlsHandshakeDelay().toString(),
            "sslTimeMillis" to httpMetricInfo.secureConnectDuration().toString(),
            "connectTimeMillis" to httpMetricInfo.connectDuration().toString(),
            "sendRequestTimeMillis" to httpMetricInfo.requestDuration().toString(),
            "firstPackageTimeMillis" to httpMetricInfo.serverWaitDuration().toString(),
            "remainPackageTime" to httpMetricInfo.responseDuration().toString(),
            "requestTimeMillis" to httpMetricInfo.callDuration().toString()
        ).toJsonStr

        // The JSON goes only to this debug log under tag_http_metric and is not sent anywhere
        // else.
        Logger.debug("tag_http_metric", jsonStr.toString())
    }
}
