/*
 * Subclasses register with the system and call notifyCallbacks once they have mapped an intent to
 * an event type; callbacks are kept per type in an EnumMap of tag-keyed maps. onReceive remembers
 * the latest intent, so a callback added later can be told the current state at once through
 * dispatchCallback. Adding and querying are synchronized on the receiver, while notification
 * copies the callbacks under the lock and calls them after releasing it.
 */
package co.valvilio.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import co.valvilio.core.async.ICallback;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A receiver of system events: subclasses register for their actions, turn each intent into a
 * GenericEventType and notify the callbacks added for that type, each under its own tag.
 */
public abstract class BaseEventReceiver extends BroadcastReceiver {
    private final Map<GenericEventType, Map<String, ICallback<Intent>>> callbacks =
            new EnumMap<>(GenericEventType.class);
    private boolean returnCallbackOnDefaultThread;
    private Intent lastIntent;

    public abstract void registerReceiver(Context context);

    public abstract void unregisterReceiver(Context context);

    abstract void handleIntent(Context context, Intent intent);

    abstract boolean isSupportedType(GenericEventType type);

    /** Tells a newly added callback the state of the last event of its type. */
    abstract void dispatchCallback(GenericEventType type, ICallback<Intent> callback);

    @Override
    public void onReceive(Context context, Intent intent) {
        lastIntent = intent;
        handleIntent(context, intent);
    }

    /** Adds a callback for a supported type under a tag; a callback under the same tag is replaced. */
    public synchronized void addCallback(GenericEventType type, String tag, ICallback<Intent> callback) {
        // An unsupported type fails before anything is stored, so hasCallbacks stays false for it.
        if (!isSupportedType(type)) {
            throw new IllegalArgumentException(String.valueOf(type));
        }
        Map<String, ICallback<Intent>> forType = callbacks.get(type);
        if (forType == null) {
            forType = new LinkedHashMap<>();
            callbacks.put(type, forType);
        }
        // Re-adding a tag swaps its callback but keeps its place in notification order, since
        // LinkedHashMap keeps the first insertion order.
        forType.put(tag, callback);
        // Before any broadcast has arrived there is no state to replay, so the new callback waits
        // for the next event.
        if (lastIntent != null) {
            dispatchCallback(type, callback);
        }
    }

    public synchronized boolean hasCallbacks(GenericEventType type) {
        Map<String, ICallback<Intent>> forType = callbacks.get(type);
        return forType != null && !forType.isEmpty();
    }

    public synchronized boolean isRegistered(GenericEventType type, String tag) {
        Map<String, ICallback<Intent>> forType = callbacks.get(type);
        return forType != null && forType.containsKey(tag);
    }

    /** When set, callbacks run on the main thread instead of the receiving one. */
    public void setReturnCallbackOnDefaultThread(boolean returnOnDefaultThread) {
        returnCallbackOnDefaultThread = returnOnDefaultThread;
    }

    Intent getLastIntent() {
        return lastIntent;
    }

    void notifyCallbacks(GenericEventType type, final Intent intent) {
        Map<String, ICallback<Intent>> forType;
        synchronized (this) {
            forType = callbacks.get(type);
            if (forType == null) {
                return;
            }
            // Iterating over a copy lets a callback add callbacks without a
            // ConcurrentModificationException and keeps the lock free while callbacks run.
            forType = new LinkedHashMap<>(forType);
        }
        for (final ICallback<Intent> callback : forType.values()) {
            if (returnCallbackOnDefaultThread) {
                // Each callback is posted separately to the main looper, so the callbacks run
                // later, in order, and notifyCallbacks returns before they do.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished(intent);
                    }
                });
            } else {
                callback.onFinished(intent);
            }
        }
    }
}
