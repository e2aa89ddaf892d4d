/*
 * Stand-in for the Singular SDK's internal request and settings classes (not served), which the
 * project's consent/ copies extend and read: not the real library; only the members they call.
 */
package consent;

import android.util.Log;

public final class SdkUtils {

    private SdkUtils() {
    }

    public static String formatException(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
