/*
 * Stand-in for the Singular SDK's internal request and settings classes (not served), which the
 * project's consent/ copies extend and read: not the real library; only the members they call.
 */
package consent;

import java.util.LinkedHashMap;

/** The query parameters of a request, in the order they are put. */
public class QueryParams extends LinkedHashMap<String, String> {

    public QueryParams withSdk(Settings2 sdks) {
        put("sdk", sdks.getSdkVersion());
        return this;
    }
}
