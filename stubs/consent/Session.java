/*
 * Stand-in for the Singular SDK's internal request and settings classes (not served), which the
 * project's consent/ copies extend and read: not the real library; only the members they call.
 */
package consent;

import singular.Identifiers;

/** One run of the SDK: the device's identifiers and the settings it was started with. */
public class Session {

    private final Identifiers identifiers;
    private final Settings2 settings;

    public Session(Identifiers identifiers, Settings2 settings) {
        this.identifiers = identifiers;
        this.settings = settings;
    }

    public Identifiers getIdentifiers() {
        return identifiers;
    }

    public Settings2 getSettings() {
        return settings;
    }
}
