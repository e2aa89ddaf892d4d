/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): not
 * the real library. HTTP metrics are timed and kept in memory (the last 200), not uploaded.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private static final int KEPT = 200;

    private final LinkedList<HttpMetric> finished = new LinkedList<>();
    private boolean collectionEnabled = true;

    public @interface HttpMethod {
        String GET = "GET";
        String PUT = "PUT";
        String POST = "POST";
        String DELETE = "DELETE";
        String HEAD = "HEAD";
        String PATCH = "PATCH";
        String OPTIONS = "OPTIONS";
        String TRACE = "TRACE";
        String CONNECT = "CONNECT";
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public HttpMetric newHttpMetric(String url, String httpMethod) {
        return new HttpMetric(this, url, httpMethod);
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }

    /** The metrics stopped so far (most recent last). */
    public synchronized List<HttpMetric> getFinishedMetrics() {
        return new ArrayList<>(finished);
    }

    /** Called by HttpMetric.stop(). */
    public synchronized void record(HttpMetric metric) {
        if (!collectionEnabled) {
            return;
        }
        finished.add(metric);
        while (finished.size() > KEPT) {
            finished.removeFirst();
        }
    }
}
