/*
 * Callable that runs a location load with the captured key, context, item list and limit, and
 * turns any failure into a LoadError value instead of an exception.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

public final class LocationLoadTask implements Callable {
    public final String key;
    public final Context context;
    public final List items;
    public final int limit;

    public LocationLoadTask(String key, Context context, List items, int limit) {
        this.key = key;
        this.context = context;
        this.items = items;
        this.limit = limit;
    }

    @Override
    public final Object call() throws Exception {
        try {
            return LocationLoader.load(key, context, items, limit);
        } catch (Throwable unused) {
            // Any Throwable, errors included, reaches the caller as a result object with code -3,
            // so the task returns normally instead of throwing.
            return new LocationLoader.LoadError(-3);
        }
    }

}
