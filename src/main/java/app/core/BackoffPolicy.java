/*
 * Holds the delay bounds and attempt counter for a backoff, plus a factor that can be replaced
 * later.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Random;

public final class BackoffPolicy {
   public long currentDelay = 5L;
   public final Random random;
   public final long minDelay;
   public final long maxDelay;
   public long lastDelay;
   public long attempts;

   public BackoffPolicy(long minDelay, long maxDelay) {
      this.random = new Random();
      this.minDelay = minDelay;
      this.maxDelay = maxDelay;
      // The last delay starts at the lower bound, and no attempts have been counted yet.
      this.lastDelay = minDelay;
      this.attempts = 0L;
   }

   public final synchronized void setBackoffFactor(int factor) {
      // A factor of zero or below throws IllegalArgumentException and leaves currentDelay
      // unchanged; a factor of 3 is stored as 3L.
      Preconditions.checkArgument(factor > 0);
      this.currentDelay = (long)factor;
   }
}
