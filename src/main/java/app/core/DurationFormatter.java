/*
 * Formats a millisecond duration as hours:minutes:seconds.
 */
package app.core;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DurationFormatter {
  public String displayName;
  public String displayValue;

  /**
   * Hours are not wrapped: 3,725,000 ms gives 01:02:05, and 90,000,000 ms gives 25:00:00.
   */
  public static String formatDuration(long j) {
    return String.format(Locale.US, "%02d:%02d:%02d",
            Long.valueOf(TimeUnit.MILLISECONDS.toHours(j)),
            Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(j) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(j))),
            Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j)))
    );
  }
}
