/*
 * Records one elapsed-realtime timestamp per HTTP call event and turns pairs of them into phase
 * durations. Every duration goes through durationBetween, which gives -1 when either endpoint was
 * never recorded, so callers must treat -1 as not measured. Phases with optional steps pick their
 * endpoints from the events that were seen; for example, the request ends at body end if a body
 * was sent, and otherwise at headers end. The public fields are labels and byte counters that the
 * caller fills in.
 */
package app.metrics

import android.os.SystemClock
import com.blankj.utilcode.util.NetworkUtils.NetworkType
import java.io.IOException

/**
 * Aggregates derived metrics from raw HTTP event timings along with
 * a few interesting connection or payload characteristics.
 */
class CallMetrics {

    /**
     * Maps each event key to milliseconds since boot.
     */
    private val eventTimes = mutableMapOf<String, Long>()
    var networkType: NetworkType = NetworkType.NETWORK_UNKNOWN
    var host: String = ""
    var path: String = ""
    var method: String = ""

    var failure: IOException? = null
    var responseCode: Int = 0
    var responseBytes: Long = 0L
    var requestBodyBytes: Long = 0L

    fun recordEvent(eventType: EventType) {
        val key = eventType.key()
        // Only the first occurrence is kept, so a repeated event does not move its timestamp.
        if (eventTimes.containsKey(key).not()) {
            // elapsedRealtime is unaffected by wall-clock changes, so differences between stamps
            // stay meaningful.
            eventTimes[key] = SystemClock.elapsedRealtime()
        }
    }

    fun hasEvent(eventType: EventType): Boolean {
        return eventTimes.containsKey(eventType.key())
    }

    fun requestDuration(): Long {
        val startType = EventType.REQUEST_HEADERS_START
        val endType =
            when (hasEvent(EventType.REQUEST_BODY_END)) {
                true -> EventType.REQUEST_BODY_END
                false -> EventType.REQUEST_HEADERS_END
            }
        return durationBetween(startType, endType)
    }

    fun responseDuration(): Long {
        var startType = EventType.RESPONSE_HEADERS_START
        var endType = EventType.RESPONSE_HEADERS_END
        val headerDuration = durationBetween(startType, endType)
        startType = EventType.RESPONSE_BODY_START
        endType = EventType.RESPONSE_BODY_END
        val bodyDuration = durationBetween(startType, endType)

        // Sums whichever halves were measured. Headers at 40 ms and body at 120 ms give 160;
        // headers alone give 40; neither gives -1.
        return if (headerDuration != -1L && bodyDuration != -1L) headerDuration + bodyDuration
        else if (headerDuration != -1L) headerDuration
        else if (bodyDuration != -1L) bodyDuration
        else -1L
    }

    fun dnsDuration(): Long {
        val startType = EventType.DNS_START
        val endType = EventType.DNS_END
        return durationBetween(startType, endType)
    }

    /** Returns -1 when either event has not been recorded. */
    fun durationBetween(startType: EventType, endType: EventType): Long {
        val start = eventTimes[startType.key()]
        val end = eventTimes[endType.key()]
        if (start == null || end == null) {
            return -1L
        }
        // Start 1000 and end 1250 give 250 ms.
        return end - start
    }

    fun connectDuration(): Long {
        val startType = EventType.CONNECT_START
        val endType = EventType.CONNECT_END
        return durationBetween(startType, endType)
    }

    fun secureConnectDuration(): Long {
        val startType = EventType.SECURE_CONNECT_START
        val endType = EventType.SECURE_CONNECT_END
        return durationBetween(startType, endType)
    }

    /**
     * Measures from connect start to the start of the TLS handshake, or to connect end when no
     * secure connect was recorded.
     */
    fun tlsHandshakeDelay(): Long {
        val startType = EventType.CONNECT_START
        val endType =
            when (hasEvent(EventType.SECURE_CONNECT_START)) {
                true -> EventType.SECURE_CONNECT_START
                false -> EventType.CONNECT_END
            }
        return durationBetween(startType, endType)
    }

    fun callDuration(): Long {
        val startType = EventType.CALL_START
        val endType = EventType.CALL_END
        return durationBetween(startType, endType)
    }

    /**
     * Measures time before network work begins: from call start to DNS start, or to request
     * headers start when no DNS lookup was recorded, as with a reused connection.
     */
    fun queueDuration(): Long {
        val startType = EventType.CALL_START
        val endType =
            when (hasEvent(EventType.DNS_START)) {
                true -> EventType.DNS_START
                false -> EventType.REQUEST_HEADERS_START
            }
        return durationBetween(startType, endType)
    }

    /**
     * Measures the gap between the request being fully sent and the first response header
     * arriving.
     */
    fun serverWaitDuration(): Long {
        val startType =
            when (hasEvent(EventType.REQUEST_BODY_END)) {
                true -> EventType.REQUEST_BODY_END
                false -> EventType.REQUEST_HEADERS_END
            }
        val endType = EventType.RESPONSE_HEADERS_START
        return durationBetween(startType, endType)
    }
}
