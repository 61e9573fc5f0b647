/*
 * Captures facts about the app and platform for a Context when it is constructed. These are the
 * package name, version code, API level, flags for API 29 and 31 and above, and an optional target
 * SDK version. Version code and API level are cached in fields, with -1 meaning not loaded.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

public final class DeviceInfo {
    
    public final Context context;
    public String packageName;
    public long cachedVersionCode;
    public int cachedApiLevel;
    public final boolean supportsQ;


    public final boolean supportsS;
    @SuppressLint("NewApi")
    public final Integer targetSdkVersion;
    public final String libraryVersion;
    public long lastCheckTime;

    public final int getApiLevel() {
        // The constructor fills both caches eagerly, so this reload only happens if something sets
        // the field back to -1.
        if (this.cachedApiLevel == -1) {
            this.cachedApiLevel = VersionUtils.getApiLevel(this.context);
        }
        return this.cachedApiLevel;
    }

    public final long getVersionCode() {
        if (this.cachedVersionCode == -1L) {
            this.cachedVersionCode = VersionUtils.getVersionCode(this.context);
        }
        return this.cachedVersionCode;
    }

    public DeviceInfo(Context context, CellOptions trafficStatsSupport) {

        this.context = context;
        String packageManager = context.getPackageName();
        Preconditions2.checkExpressionValueIsNotNull(packageManager, "getPackageName(...)");

        this.packageName = packageManager;
        this.cachedVersionCode = VersionUtils.getVersionCode(context);
        this.cachedApiLevel = VersionUtils.getApiLevel(context);

        // Example: an API level of 30 gives supportsQ true and supportsS false.
        this.supportsQ = this.getApiLevel() >= 29;

        this.supportsS = this.getApiLevel() >= 31;
        this.getApiLevel();
        this.lastCheckTime = -1L;
        this.libraryVersion = "2.2.0";
        // Stays null unless the options ask for the target SDK to be read, so callers can tell
        // "not read" apart from any real value.
        this.targetSdkVersion = trafficStatsSupport.shouldReadTargetSdk() ? Integer.valueOf(AppInfoUtils.getTargetSdkVersion(context.getApplicationInfo())) : null;
    }

}
