/*
 * Holds a context, version info, a request config and a value, all set once in the constructor. On
 * execute it passes the afma version string, the config's JSON text and the value to
 * zzv.zzt().zzn.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzv;

public final class AdInfoUpdater implements AdLifecycleListener {
    public final Context context;
    public final AdRequestInfo config;
    public final AdRequest2 info;
    public final VersionInfoParcel versionInfo;

    public AdInfoUpdater(final Context context, final VersionInfoParcel versionInfo, final AdRequestInfo config, final AdRequest2 info) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.config = config;
        this.info = info;
    }

    @Override // app.core.AdLifecycleListener
    public final void execute() {
        zzv.zzt().zzn(this.context, this.versionInfo.afmaVersion, this.config.json.toString(), this.info.value);
    }
}
