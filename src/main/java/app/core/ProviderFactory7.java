/*
 * Supplier whose kind selects what get builds. Kind 0 wraps the source's Context in a new zzbo.
 * Any other kind reads a SettingsBundle from the source and combines it with DEFAULT_SETTINGS
 * through SettingsSetFactory. Every call builds a new result.
 */
package app.core;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzbo;

import java.util.Set;

public final class ProviderFactory7 implements Supplier {
    public final int kind;
    public final Provider3 source;

    public ProviderFactory7(GenericMarker provider, int kind) {
        this.kind = kind;
        this.source = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Context context = ((ContextHolder) this.source).getContext();
                return new zzbo(context);
            default:
                SettingsBundle settingsBundle = (SettingsBundle) this.source.get();
                SettingsConfig settings = Defaults.DEFAULT_SETTINGS;
                // The gms Preconditions.checkNotNull throws NullPointerException on null, so a
                // missing default or a null Set fails here instead of reaching callers.
                Preconditions.checkNotNull(settings);
                Set set = SettingsSetFactory.create(settingsBundle, settings);
                Preconditions.checkNotNull(set);
                return set;
        }
    }
}
