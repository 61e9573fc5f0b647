/*
 * Work constraint tracker that learns about state changes from system broadcasts. Subclasses
 * provide the intent filter and the intent handling. register and unregister attach and detach the
 * one receiver created in the constructor on the application context.
 */
package app.core;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BroadcastListener<T> extends ConstraintTracker<T> {
    public final ConstraintBroadcastReceiver receiver;

    public BroadcastListener(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        this.receiver = new ConstraintBroadcastReceiver((BroadcastListener<Object>) this);
    }

    public abstract void handleIntent(Intent intent);

    @Override
    public final void register() {
        WorkLogger.get();
        int logLevel = TrackerDefaults.LOG_LEVEL;
        // The filter is rebuilt by the subclass on every registration.
        this.appContext.registerReceiver(receiver, createIntentFilter());
    }

    @Override
    public final void unregister() {
        WorkLogger.get();
        int logLevel = TrackerDefaults.LOG_LEVEL;
        // Must follow a matching register with this same receiver, because Android throws if the
        // receiver is not registered.
        this.appContext.unregisterReceiver(receiver);
    }

    public abstract IntentFilter createIntentFilter();
}
