/*
 * Keeps the collection choice as a nullable Boolean with three states: null for no choice, or true
 * or false once one is stored.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether crash reports are collected: an explicit choice (kept in the reporter's preferences)
 * wins, otherwise collection is on. Waiters on enabledSignal are released once it is on.
 */
public final class CollectionSettings {
    public final SharedPreferences preferences;
    public final Object taskLock = new Object();
    public Boolean enabledOverride;
    public boolean signalled;
    public PendingSignal<Void> enabledSignal = new PendingSignal<>();

    public CollectionSettings(Context context) {
        preferences = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        // Only a stored key counts as a choice. A missing key leaves enabledOverride null, which
        // isEnabled reads as on, while a stored false turns collection off.
        if (preferences.contains("firebase_crashlytics_collection_enabled")) {
            enabledOverride = preferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        }
    }

    public synchronized boolean isEnabled() {
        return enabledOverride == null || enabledOverride;
    }
}
