/*
 * Stand-in for the Singular SDK's internal request and settings classes (not served), which the
 * project's consent/ copies extend and read: not the real library; only the members they call.
 */
package consent;

/** A named request to the attribution server, retried no sooner than its minimum interval. */
public abstract class ApiRequest {

    private final String name;
    private final long minRetryIntervalMs;

    public ApiRequest(String name, long minRetryIntervalMs) {
        this.name = name;
        this.minRetryIntervalMs = minRetryIntervalMs;
    }

    public String getName() {
        return name;
    }

    public long getMinRetryIntervalMs() {
        return minRetryIntervalMs;
    }

    public abstract String getPath();

    public abstract Api.Checker responseChecker();
}
