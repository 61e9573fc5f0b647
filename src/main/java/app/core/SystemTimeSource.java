/*
 * Backs the clock interface with the platform clocks: wall time, elapsed time including deep
 * sleep, and uptime excluding it, plus Handler creation on a given looper.
 */
package app.core;

import android.os.Looper;
import android.os.SystemClock;

public final class SystemTimeSource implements ClockSource {
  @Override
  public final long timeMillis() {
    return System.currentTimeMillis();
  }

  @Override
  public final long elapsedMillis() {
    return SystemClock.elapsedRealtime();
  }

  @Override
  public final long uptimeMillis() {
    return SystemClock.uptimeMillis();
  }

  @Override
  public final android.os.Handler createScheduler(Looper looper, android.os.Handler.Callback callback) {
    return new android.os.Handler(looper, callback);
  }
}
