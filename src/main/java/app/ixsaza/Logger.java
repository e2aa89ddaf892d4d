/*
 * Static wrappers over Android Log that prefix each tag with IP_ and drop all output unless
 * logging has been switched on through setEnabled.
 */
package app.ixsaza;

import android.util.Log;

/**
 * Logger工具类
 */
public class Logger {

    public static final String TAG_PREFIX = "IP_";

    /**
     * Off by default; callers still build their message strings while logging is disabled.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if (enabled) {
            // A tag such as ams.Inet64Util is logged as IP_ams.Inet64Util.
            Log.d(TAG_PREFIX + tag, message);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.d(TAG_PREFIX + tag, message, throwable);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(TAG_PREFIX + tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(TAG_PREFIX + tag, message, throwable);
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(TAG_PREFIX + tag, message);
        }
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.i(TAG_PREFIX + tag, message, throwable);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
