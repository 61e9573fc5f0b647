/*
 * Fetches the crash-reporting component from the default Firebase app and lets callers switch data
 * collection on or off. Switching sets an in-memory override and persists it to shared
 * preferences. It then completes or resets a pending signal, so code waiting for collection to be
 * enabled is either released or made to wait again.
 */
package app.core;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public final class CrashlyticsWrapper {
    public final CrashReporterCore core;

    public CrashlyticsWrapper(CrashReporterCore crashReporterCore) {
        this.core = crashReporterCore;
    }

    public static CrashlyticsWrapper getInstance() {
        CrashlyticsWrapper crashlyticsWrapper = (CrashlyticsWrapper) FirebaseApp.getInstance().get(CrashlyticsWrapper.class);
        if (crashlyticsWrapper != null) {
            return crashlyticsWrapper;
        }
        // Fails fast when the component is not registered with the app, instead of returning null.
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    public final void setCollectionEnabled(boolean z) {
        CrashReporterCore crashReporterCore = this.core;
        CollectionSettings settings = crashReporterCore.collectionSettings;
        // Holding the settings lock makes the override, the preference write and the signal update
        // from two calls to this method run one after the other.
        synchronized (settings) {
            settings.enabledOverride = z ? Boolean.TRUE : Boolean.FALSE;
            SharedPreferences.Editor editor = settings.preferences.edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", z);
            editor.apply();
            synchronized (settings.taskLock) {
                // The signal is completed at most once per enabled period because the flag blocks
                // a second completion. On disable, a fresh unfinished signal replaces the
                // completed one so later waiters block again.
                if (settings.isEnabled()) {
                    if (!settings.signalled) {
                        settings.enabledSignal.complete(null);
                        settings.signalled = true;
                    }
                } else if (settings.signalled) {
                    settings.enabledSignal = new PendingSignal<>();
                    settings.signalled = false;
                }
            }
        }
    }
}
