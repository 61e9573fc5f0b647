/*
 * Builds a new ScheduledModule on each get call. It first makes an AnalyticsModule from the module
 * provider's tracker and context together with the default settings config. It then pairs that
 * module with a scheduled executor and a timeout read from an ad flag. Whether those parts are
 * shared between calls depends on the providers they come from.
 */
package app.core;
import androidx.core.util.Supplier;
import java.util.Objects;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorProvider implements Supplier
{
    public final ModuleProvider moduleProvider;
    public final Provider executorProvider;
    
    public ScheduledExecutorProvider(final ModuleProvider moduleProvider, final InstanceProvider executorProvider) {
        this.moduleProvider = moduleProvider;
        this.executorProvider = executorProvider;
    }
    
    @Override
    public final Object get() {
        final ModuleProvider moduleProvider = this.moduleProvider;
        final AnalyticsTracker analyticsTracker = (AnalyticsTracker)moduleProvider.trackerProvider.zzb();
        final SettingsConfig defaultConfig = Defaults.DEFAULT_CONFIG;
        // Throws NullPointerException at once if DEFAULT_CONFIG is null.
        Objects.requireNonNull(defaultConfig);
        final Context context = ((ContextHolder)moduleProvider.contextProvider).getContext();
        final AnalyticsModule analyticsModule = new AnalyticsModule(analyticsTracker, defaultConfig, context);
        final ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService)this.executorProvider.zzb();
        // The flag value must be an Integer. It is widened to long before being passed to
        // ScheduledModule.
        final long intValue = ((Integer)zzbe.zzc().ˊ(AdConstants.TIMEOUT_FLAG)).intValue();
        return new ScheduledModule(analyticsModule, intValue, scheduledExecutorService);
    }
}
