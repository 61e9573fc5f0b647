/*
 * Static helpers that append a number or flag to a message and log the result at debug level
 * through the given Logger companion. Java concatenation formats the value, so "count=" with 5
 * logs "count=5".
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

/**
 * The SDK settings' log line for a stored value: the message followed by the value, at debug level
 * under the caller's tag.
 */
public final class TelemetryLogger {
    private TelemetryLogger() {
    }

    public static void logInt(int value, String message, Logger.Companion logger, String tag) {
        logger.debug(tag, message + value);
    }

    /** The same log line under the name TelemetryDao calls. */
    public static void log(int value, String message, Logger.Companion logger, String tag) {
        logInt(value, message, logger, tag);
    }

    public static void logLong(long value, String message, Logger.Companion logger, String tag) {
        logger.debug(tag, message + value);
    }

    /**
     * Booleans print as "true" or "false".
     */
    public static void logBoolean(boolean value, String message, Logger.Companion logger, String tag) {
        logger.debug(tag, message + value);
    }
}
