/*
 * Supplies a new ClientInfoSignalSource on each get call. Each one is built from the shared
 * background executor plus the context, version info and ad unit id read from the three injected
 * sources at that moment; get just delegates to zzb.
 */
package app.core;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ClientInfoProvider implements Supplier {
    public final Provider3 contextProvider;
    public final Provider3 versionInfoProvider;
    public final Provider3 adUnitIdProvider;

    public ClientInfoProvider(ContextHolder contextHolder, VersionSource versionSource, AdUnitIdSource adUnitIdSource) {
        this.contextProvider = contextHolder;
        this.versionInfoProvider = versionSource;
        this.adUnitIdProvider = adUnitIdSource;
    }

    @Override
    public final ClientInfoSignalSource get() {
        return zzb();
    }

    public final ClientInfoSignalSource zzb() {
        BackgroundExecutor executor = Defaults.backgroundExecutor;
        // Throws if Defaults.backgroundExecutor has not been set, before any of the three sources
        // is read.
        Preconditions.checkNotNull(executor);
        Context context = ((ContextHolder) this.contextProvider).getContext();
        VersionInfoParcel versionInfoParcel = ((VersionSource) this.versionInfoProvider).getVersionInfo();
        String adUnitId = ((AdUnitIdSource) this.adUnitIdProvider).zzb();
        return new ClientInfoSignalSource(executor, context, versionInfoParcel, adUnitId);
    }
}
