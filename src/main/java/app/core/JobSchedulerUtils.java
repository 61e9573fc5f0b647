/*
 * Two static helpers: one wraps a ReadOnlyCollection in a spliterator with fixed characteristics,
 * and the other sets a job's content-trigger update delay.
 */
package app.core;

import android.app.job.JobInfo;

import java.util.Spliterator;
import java.util.Spliterators;

public final class JobSchedulerUtils {
    // 1296 = IMMUTABLE | NONNULL | ORDERED
    public static Spliterator spliteratorOf(ReadOnlyCollection collection) {
        return Spliterators.spliterator(collection, 1296);
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentUpdateDelay(delay);
    }
}
