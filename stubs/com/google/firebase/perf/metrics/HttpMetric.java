/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): not
 * the real library. HTTP metrics are timed and kept in memory (the last 200), not uploaded.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import com.google.firebase.perf.FirebasePerformance;
import java.util.HashMap;
import java.util.Map;

/** One timed HTTP request with its attributes. */
public class HttpMetric {
    private static final int MAX_ATTRIBUTES = 5;

    private final FirebasePerformance owner;
    private final String url;
    private final String httpMethod;
    private final Map<String, String> attributes = new HashMap<>();
    private long startMs = -1;
    private long durationMs = -1;
    private int responseCode;
    private long requestPayloadSize = -1;
    private long responsePayloadSize = -1;

    public HttpMetric(FirebasePerformance owner, String url, String httpMethod) {
        this.owner = owner;
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    /** Ends the metric; only the first stop after a start counts. */
    public void stop() {
        if (startMs < 0 || durationMs >= 0) {
            return;
        }
        durationMs = SystemClock.elapsedRealtime() - startMs;
        owner.record(this);
    }

    /** Keeps up to five attributes (keys of at most 40 characters, values of at most 100). */
    public void putAttribute(String attribute, String value) {
        if (attribute == null || value == null || attribute.isEmpty() || attribute.length() > 40
                || value.length() > 100) {
            return;
        }
        synchronized (attributes) {
            if (attributes.size() >= MAX_ATTRIBUTES && !attributes.containsKey(attribute)) {
                return;
            }
            attributes.put(attribute, value);
        }
    }

    public void removeAttribute(String attribute) {
        synchronized (attributes) {
            attributes.remove(attribute);
        }
    }

    public String getAttribute(String attribute) {
        synchronized (attributes) {
            return attributes.get(attribute);
        }
    }

    public Map<String, String> getAttributes() {
        synchronized (attributes) {
            return new HashMap<>(attributes);
        }
    }

    public void setHttpResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setRequestPayloadSize(long bytes) {
        this.requestPayloadSize = bytes;
    }

    public void setResponsePayloadSize(long bytes) {
        this.responsePayloadSize = bytes;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public int getHttpResponseCode() {
        return responseCode;
    }

    /** Milliseconds between start and stop, or -1 while running. */
    public long getDurationMs() {
        return durationMs;
    }
}
