/*
 * Acts as an OkHttp EventListener that stamps each lifecycle callback of a call into its own
 * CallMetrics and adds up header and body byte counts. When the call ends or fails, it hands the
 * metrics to the optional MetricsListener. Each instance holds a single CallMetrics and keeps only
 * the first stamp per event, so one instance should serve one call; the factory creates a new one
 * per call. callStart fills in host, path, method and network type before any timing is recorded.
 */
package app.metrics

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

internal class MetricsEventListener(private val listener: MetricsListener? = null) :
    EventListener() {

    private val metrics = CallMetrics()

    private fun captureRequest(call: Call) {
        // Runs at call start, so the labels are set before any later event is reported.
        with(call.request()) {
            metrics.host = url.host
            metrics.path = url.encodedPath
            metrics.method = method
            metrics.networkType = currentNetworkType()
        }
    }

    private fun recordEvent(eventType: EventType) {
        metrics.recordEvent(eventType)
    }

    /**
     * Passes the same CallMetrics object, so the receiver sees the final state; failure stays null
     * on success.
     */
    private fun finishCall(ioe: IOException? = null) {
        metrics.failure = ioe
        listener?.onCallFinished(metrics)
    }

    private fun addResponseBytes(bytes: Long) {
        // Header and body bytes go into one total: 300 header bytes plus a 2048-byte body give
        // 2348.
        metrics.responseBytes += bytes
    }

    private fun addRequestBytes(bytes: Long) {
        // Zero or negative counts are skipped, so they leave the total unchanged.
        if (bytes > 0) {
            metrics.requestBodyBytes += bytes
        }
    }

    override fun callStart(call: Call) {
        captureRequest(call)
        recordEvent(EventType.CALL_START)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        // Both ending paths stamp CALL_END before reporting, so callDuration is available to the
        // receiver.
        recordEvent(EventType.CALL_END)
        finishCall(ioe)
    }

    override fun callEnd(call: Call) {
        recordEvent(EventType.CALL_END)
        finishCall()
    }

    /** DNS */
    override fun dnsStart(
        call: Call,
        domainName: String
    ) {
        recordEvent(EventType.DNS_START)
    }

    override fun dnsEnd(
        call: Call,
        domainName: String,
        inetAddressList: List<InetAddress>,
    ) {
        recordEvent(EventType.DNS_END)
    }

    /** CONNECT */
    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        recordEvent(EventType.CONNECT_START)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        recordEvent(EventType.CONNECT_END)
    }

    /** CONNECTION POOL */
    override fun connectionAcquired(
        call: Call,
        connection: Connection
    ) {
        recordEvent(EventType.CONNECTION_ACQUIRED)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        recordEvent(EventType.CONNECTION_RELEASE)
    }

    /** SECURE CONNECT */
    override fun secureConnectStart(call: Call) {
        recordEvent(EventType.SECURE_CONNECT_START)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        recordEvent(EventType.SECURE_CONNECT_END)
    }

    /** RESPONSE */
    override fun responseHeadersStart(call: Call) {
        recordEvent(EventType.RESPONSE_HEADERS_START)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        recordEvent(EventType.RESPONSE_HEADERS_END)
        // Only header bytes are added here; body bytes are added in responseBodyEnd.
        addResponseBytes(response.headers.byteCount())
        // This is overwritten each time the callback fires, so it holds the code from the last
        // response headers received.
        metrics.responseCode = response.code
    }

    override fun responseBodyStart(call: Call) {
        recordEvent(EventType.RESPONSE_BODY_START)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        recordEvent(EventType.RESPONSE_BODY_END)
        addResponseBytes(byteCount)
    }

    /** REQUEST */
    override fun requestHeadersStart(call: Call) {
        recordEvent(EventType.REQUEST_HEADERS_START)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        recordEvent(EventType.REQUEST_HEADERS_END)
        // Request header bytes are added here; body bytes are added in requestBodyEnd.
        addRequestBytes(request.headers.byteCount())
    }

    override fun requestBodyStart(call: Call) {
        recordEvent(EventType.REQUEST_BODY_START)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        recordEvent(EventType.REQUEST_BODY_END)
        addRequestBytes(byteCount)
    }
}
