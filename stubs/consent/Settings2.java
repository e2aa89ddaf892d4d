/*
 * Stand-in for the Singular SDK's internal request and settings classes (not served), which the
 * project's consent/ copies extend and read: not the real library; only the members they call.
 */
package consent;

/** The SDK settings a session runs with. */
public class Settings2 {

    private final String sdkVersion;

    public Settings2(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
