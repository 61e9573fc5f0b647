/*
 * Supplier that builds one of two services depending on variant, pulling its dependencies from the
 * held providers on each get. Variant 0 yields an AdSession; any other value yields a
 * ForecastService backed by a SettingsStore built from the held context and Defaults.settings.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

public final class ServiceProviderFactory implements Supplier {
    public final Supplier provider;
    public final Provider2 config;
    public final Provider2 networkHelper;
    public final int variant;

    public ServiceProviderFactory(Supplier provider, Provider2 config, Provider2 networkHelper, int variant) {
        this.variant = variant;
        this.provider = provider;
        this.config = config;
        this.networkHelper = networkHelper;
    }

    public Object get() {
        // The casts on provider and on each zzb result must match the variant chosen at
        // construction, or get throws ClassCastException.
        switch (this.variant) {
            case 0:
                return new AdSession(((AdObjectProvider)this.provider).getAdObject(), (ConfigSource)this.config.zzb(),(NetworkSource) this.networkHelper.zzb());
            default:
            	SwitchProvider switchProvider = (SwitchProvider) this.provider;
                SettingsConfig settings = Defaults.settings;
                // Fails fast with NullPointerException if Defaults.settings is null.
                Preconditions.checkNotNull((Object)settings);
                Context context = ((ContextHolder)switchProvider.factoryInput).getContext();
                SettingsStore settingsStore = new SettingsStore(context, settings);
                Clock clock = (Clock)this.config.zzb();
                Preconditions.checkNotNull((Object)settings);
                TabSessionFactory sessionFactory = (TabSessionFactory) this.networkHelper.zzb();
                // The refresh interval is read from Constants on every call.
                return new ForecastService(settingsStore, (Long) Constants.refreshInterval.get(), clock, settings, sessionFactory);
        }
    }
}
