/*
 * Small callback that serves two interfaces: it reads a JSON value through the crash report
 * parser, and it applies a finished deferred result. It also offers a static helper that builds a
 * debug message from a flag and text and logs it under a tag.
 */
package app.core;

import android.util.JsonReader;
import android.util.Log;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class LoggingJsonCallback implements CrashReportParser.ValueReader, DeferredResult.Callback {

    public static void logDebug(boolean result, String message, Logger.Companion companion, String TAG) {
        // The message is built from both the boolean and the text before it is logged.
        companion.debug$sdk_withServiceRelease(TAG, Preconditions2.buildMessage(result, message));
    }

    public LoggingJsonCallback() {
    }

    @Override
    public Object readJson(JsonReader reader) {
        return CrashReportParser.readValue(reader);
    }

    @Override
    public void onResult(final ValueProvider provider) {
        // The provided value must be a Result, or the cast throws ClassCastException.
        Result result = (Result) provider.get();
        result.apply();
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}
