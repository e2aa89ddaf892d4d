/*
 * Stand-in for the Singular SDK's internal request and settings classes (not served), which the
 * project's consent/ copies extend and read: not the real library; only the members they call.
 */
package consent;

public final class Api {

    private Api() {
    }

    /** Decides whether the server's answer to a request counts as success. */
    public interface Checker {
        boolean isSuccessful(Session session, int httpStatusCode, String body);
    }
}
