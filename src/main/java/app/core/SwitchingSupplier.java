/*
 * One supplier type whose kind decides what get builds. Kind 0 looks up PackageInfo for the
 * application's package name, using a context and ApplicationInfo from the two providers. Every
 * other kind builds an AdTimingListener from a Clock and an AdTimer taken from the same two
 * providers, whose meaning therefore depends on kind.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;
import androidx.core.util.Supplier;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class SwitchingSupplier implements Supplier {
    public final int kind;
    public final Provider2 appInfoSource;
    public final Provider3 contextSource;

    public SwitchingSupplier(int i, Provider2 provider, DelegateProvider provider2) {
        this.kind = i;
        this.contextSource = provider2;
        this.appInfoSource = provider;
    }

    @Override
    public final Object get() {
        Object obj;
        switch (this.kind) {
            case 0:
                Context context = ((ContextHolder) this.contextSource).getContext();
                ApplicationInfo applicationInfo = (ApplicationInfo) this.appInfoSource.get();
                try {
                    // A package name that cannot be found yields null instead of an exception.
                    obj = PackageInfoProvider.getInstance(context).getPackageInfo(0, applicationInfo.packageName);
                    return obj;
                } catch (PackageManager.NameNotFoundException unused) {
                    obj = null;
                    return obj;
                }
            default:
                // The casts expect the constructor's providers to supply a Clock and an AdTimer;
                // other objects throw ClassCastException here.
                return new AdTimingListener((Clock) this.contextSource.get(), (AdTimer) this.appInfoSource.get());
        }
    }
}
