package app.core

import android.os.SystemClock

/**
 * Converts elapsed-realtime timestamps to wall-clock time.
 */
class WallClock2 {

    /**
     * The first two terms give the wall-clock time at boot. For example, now 1,000,000 and elapsed
     * 400,000 turn 350,000 into 950,000. Changing the wall clock shifts the results.
     */
    fun toWallTime(elapsedMillis: Long): Long =
        System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedMillis
}
