/*
 * Builds log text for errors. stackTraceOf renders a throwable as a trimmed, space-indented stack
 * trace, or as a fixed short message when any cause is an UnknownHostException. formatError
 * appends that trace under a message. The enter and exit methods only take the shared LOCK and
 * null-check the sink.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

@Deprecated
public final class LogUtils {
    public static final LogSink sink = LogSink.DEFAULT_SINK;
    public static final Object LOCK = new Object();

    public interface LogSink {
        LogSink DEFAULT_SINK = new LogSink() {
        };
    }

    public static void enterSink() {
        synchronized (LOCK) {
            sink.getClass();
        }
    }

    public static void exitSink() {
        synchronized (LOCK) {
            sink.getClass();
        }
    }

    public static void logErrorAndExit(String str, Exception exc) {
        formatError(str, exc);
        exitSink();
    }

    public static String formatError(String str, Throwable th) {
        String stackTraceOf = stackTraceOf(th);
        // TextUtils.isEmpty is also true for null, so a null throwable returns str unchanged; for
        // example "Failed" with trace "A\nB" becomes "Failed\n  A\n  B\n".
        if (!TextUtils.isEmpty(stackTraceOf)) {
            StringBuilder builder = new StringBuilder(str).append("\n  ");
            builder.append(stackTraceOf.replace("\n", "\n  "));
            builder.append('\n');
            str = builder.toString();
        }
        return str;
    }

    public static void enterSinkLocked() {
        synchronized (LOCK) {
            sink.getClass();
        }
    }

    public static void exitSinkLocked() {
        synchronized (LOCK) {
            sink.getClass();
        }
    }

    public static void logError(String str, Throwable th) {
        formatError(str, th);
        exitSinkLocked();
    }

    public static String stackTraceOf(Throwable th) {
        String trim;
        if (th == null) {
            return null;
        }
        synchronized (LOCK) {
            // Walk the cause chain looking for an UnknownHostException
            Throwable th2 = th;
            boolean noNetwork;
            while (true) {
                if (th2 == null) {
                    noNetwork = false;
                    break;
                } else if (th2 instanceof UnknownHostException) {
                    noNetwork = true;
                    break;
                } else {
                    th2 = th2.getCause();
                }
            }
            // Tabs become four spaces and outer whitespace is trimmed so the trace indents evenly
            // inside formatError's two-space layout.
            trim = !noNetwork ? Log.getStackTraceString(th).trim().replace("\t", "    ") : "UnknownHostException (no network)";
        }
        return trim;
    }
}
