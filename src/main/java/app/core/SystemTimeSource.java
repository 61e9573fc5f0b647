package app.core;

import android.os.Looper;
import android.os.SystemClock;

/**
 * Time and scheduling taken straight from the platform.
 */
public final class SystemTimeSource implements ClockSource {
  @Override
  public final long getMonotonicMillis() {
    return System.currentTimeMillis();
  }

  @Override
  public final long getWallMillis() {
    return SystemClock.elapsedRealtime();
  }

  @Override
  public final long getUptimeMillis() {
    return System.nanoTime();
  }

  @Override
  public final HandlerScheduler createScheduler(Looper looper, android.os.Handler.Callback callback) {
    return new HandlerScheduler(new android.os.Handler(looper, callback));
  }
}
