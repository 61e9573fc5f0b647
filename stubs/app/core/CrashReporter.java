package app.core;

import android.util.Log;

/**
 * Crash reporting stand-in: the crash report service is not part of this build, so exceptions
 * are logged locally and custom keys are kept in CrashReporting's core for the next report.
 */
public final class CrashReporter {

    public static void recordException(Throwable e) {
        Log.w("CrashReporter", "recorded exception", e);
    }

    public static void report(String message, Throwable e) {
        Log.w("CrashReporter", message, e);
    }

    public static void report(String message) {
        Log.w("CrashReporter", message);
    }

    /** The uncaught-exception path: the exception is recorded before the previous handler runs. */
    public void reportException(Throwable e) {
        recordException(e);
    }

    public static void log(String message, Throwable e) {
        Log.w("CrashReporter", message, e);
    }

    public static void setCustomKey(String key, String value) {
        CrashReporting.getInstance().core.setKey(key, value);
    }
}
