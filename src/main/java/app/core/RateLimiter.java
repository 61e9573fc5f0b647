/*
 * Holds request times in a list and removes entries older than the window, counting each removal
 * in its stats. evictExpired expects the list to be ordered oldest first, because it stops at the
 * first entry still inside the window.
 */
package app.core;

import com.google.android.gms.ads.internal.zzv;

import java.util.LinkedList;

public final class RateLimiter
{

    public final int maxRequests;
    public final int windowMillis;
    public final LinkedList timestamps;
    public final RateStats stats;

    public RateLimiter(int maxRequests, int windowMillis)
    {
        this.timestamps = new LinkedList();
        this.maxRequests = maxRequests;
        this.windowMillis = windowMillis;
        this.stats = new RateStats();
    }

    public void evictExpired()
    {
        LinkedList timestamps = this.timestamps;
        while(!timestamps.isEmpty())
        {
            TimedEntry oldest = (TimedEntry)timestamps.getFirst();
            // The current time is read again for each entry, and an entry expires once its age
            // reaches windowMillis. For example, with a window of 1000, an entry at 500 and now at
            // 1600, the age is 1100 and the entry is removed.
            long now = zzv.zzC().ˊ();
            long elapsed = now - oldest.timestamp;
            int threshold = this.windowMillis;
            if(elapsed < threshold)
            {
                return;
            }
            // Each removal increments both the stats' expired count and its counters' evicted
            // count.
            RateStats rateStats = this.stats;
            int evicted = rateStats.expired;
            rateStats.expired = evicted + 1;
            RateCounters counters = rateStats.counters;
            counters.evicted = counters.evicted + 1;
            timestamps.remove();
        }
    }
}
