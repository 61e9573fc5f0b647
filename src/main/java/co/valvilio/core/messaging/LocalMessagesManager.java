/*
 * Keeps one lazily created registry per process that maps each message receiver to its
 * IntentFilter; both entry points are synchronized, so concurrent callers share one instance and
 * one map.
 */
package co.valvilio.core.messaging;

import android.content.Context;
import android.content.IntentFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps, per process, the receivers of in-process messages with the filters they were registered with. */
public final class LocalMessagesManager {
    private static LocalMessagesManager instance;

    private final Context context;
    private final Map<LocalMessageReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private LocalMessagesManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalMessagesManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is stored, and contexts passed on later calls are
            // ignored.
            instance = new LocalMessagesManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(LocalMessageReceiver receiver, IntentFilter filter) {
        // Registering the same receiver again replaces its filter but keeps its original place in
        // the map.
        receivers.put(receiver, filter);
    }
}
