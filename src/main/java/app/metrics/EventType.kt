package app.metrics

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NetworkUtils.NetworkType

/**
 * The phases of an HTTP call whose first time CallMetrics records.
 */
enum class EventType {
    CALL_START,
    CALL_END,
    DNS_START,
    DNS_END,
    CONNECT_START,
    CONNECT_END,
    SECURE_CONNECT_START,
    SECURE_CONNECT_END,
    CONNECTION_ACQUIRED,
    CONNECTION_RELEASE,
    REQUEST_HEADERS_START,
    REQUEST_HEADERS_END,
    REQUEST_BODY_START,
    REQUEST_BODY_END,
    RESPONSE_HEADERS_START,
    RESPONSE_HEADERS_END,
    RESPONSE_BODY_START,
    RESPONSE_BODY_END;

    fun key(): String = name
}

/** The current network type; NETWORK_UNKNOWN when it cannot be read. */
fun currentNetworkType(): NetworkType = try {
    NetworkUtils.getNetworkType()
} catch (e: Exception) {
    NetworkType.NETWORK_UNKNOWN
}
