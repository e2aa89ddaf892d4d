/*
 * Stand-in for the Singular SDK's internal request and settings classes (not served), which the
 * project's consent/ copies extend and read: not the real library; only the members they call.
 */
package singular;

/** The device identifiers a session reports; the primary one names the device to the server. */
public class Identifiers {

    public final String primaryId;

    public Identifiers(String primaryId) {
        this.primaryId = primaryId;
    }
}
