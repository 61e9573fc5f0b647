/*
 * Declares readings of wall-clock time, elapsed time and uptime, plus a factory for Handlers on a
 * given Looper; clock holds one shared SystemTimeSource.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public interface ClockSource {

    public static final SystemTimeSource clock = new SystemTimeSource();

    long timeMillis();

    long elapsedMillis();

    long uptimeMillis();

    Handler createScheduler(Looper looper, Handler.Callback callback);
}
