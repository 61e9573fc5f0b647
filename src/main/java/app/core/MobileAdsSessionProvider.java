/*
 * Builds a new MobileAdsSession on each zzb call from the context, version info and CuiMonitor
 * read from its three injected sources, and fails if the factory returns null.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class MobileAdsSessionProvider implements c99 {
    public final ContextHolder contextProvider;
    public final Provider2 configProvider;
    public final VersionSource versionInfoProvider;

    public MobileAdsSessionProvider(ContextHolder contextProvider, VersionSource versionInfoProvider, Provider2 configProvider) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object zzb() {
        Context context = this.contextProvider.context();
        VersionInfoParcel versionInfo = this.versionInfoProvider.versionInfo();
        // The cast throws ClassCastException when configProvider yields something other than a
        // CuiMonitor.
        CuiMonitor config = (CuiMonitor) this.configProvider.zzb();

        MobileAdsSession session = new SessionFactory().create(context, versionInfo, config);

        // checkNotNull throws NullPointerException, so a null session never reaches the caller.
        Preconditions.checkNotNull(session);
        return session;
    }
}
