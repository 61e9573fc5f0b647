/*
 * On each zzb call, asks settingsProvider for its value, casts it to PermissionOwner and returns
 * that owner's settings object; a value of any other type throws ClassCastException.
 */
package app.core;

import com.google.android.gms.ads.internal.util.zzj;

public final class SettingsSupplier implements c99 {
    public final Provider2 settingsProvider;

    public SettingsSupplier(Provider2 provider) {
        this.settingsProvider = provider;
    }

    @Override
    public final zzj zzb() {
        return ((PermissionOwner) this.settingsProvider.zzb()).settings();
    }
}
