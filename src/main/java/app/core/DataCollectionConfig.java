/*
 * Decides once, at construction, whether data collection is enabled. A value stored in this name's
 * shared preferences is used first. Otherwise the app manifest meta-data is read, and if that
 * gives nothing the default is true. Later changes go through setDataCollectionEnabled, which
 * publishes a DataCollectionEvent to the event sink only when the value actually flips.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

public final class DataCollectionConfig {
    public final Context context;
    public final SharedPreferences prefs;
    public final EventSink eventSink;
    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String str, EventSink eventSink) {
        // On API 24 and later, preferences are opened on the context that
        // PermissionCompat.storageContext returns rather than on the one passed in.
        if (Build.VERSION.SDK_INT >= 24) {
            context = PermissionCompat.storageContext(context);
        }
        this.context = context;
        // The suffix str gives each name its own preferences file; mode 0 makes that file private
        // to the app.
        this.prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + str, 0);
        this.eventSink = eventSink;
        // A stored preference wins even when it is false; the manifest is read only when the key
        // is absent.
        this.dataCollectionEnabled = this.prefs.contains("firebase_data_collection_default_enabled") ? this.prefs.getBoolean("firebase_data_collection_default_enabled", true) : readManifestDefault();
    }

    public final boolean readManifestDefault() {
        Context context = this.context;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData
                // would not be filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // package not found: fall back to the default
        }
        // Reached when there is no package manager, no application info, no meta-data key, or the
        // package lookup fails, so collection defaults to enabled.
        return true;
    }

    /**
     * synchronized so that two concurrent calls cannot both see the old value and both publish.
     */
    public final synchronized void setDataCollectionEnabled(boolean z) {
        if (this.dataCollectionEnabled != z) {
            this.dataCollectionEnabled = z;
            this.eventSink.publish(new EventWrapper(new DataCollectionEvent(z)));
        }
    }
}
