/*
 * Builds a new ErrorReporter2 on each get call from six provided dependencies: a context, a
 * utility object, storage, a logger, a listenable executor and a scheduled executor. It also
 * passes in the shared settings config singleton. The providers are stored by the constructor and
 * read only in get, in a fixed order.
 */
package app.core;
import androidx.core.util.Supplier;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzj;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory2 implements Supplier {
    public final Provider3 contextSupplier;
    public final Provider3 utilSupplier;
    public final Provider2 settingsSupplier;
    public final Provider2 loggerSupplier;
    public final Provider3 frameworkSupplier;
    public final Provider3 executorSupplier;

    public ServiceFactory2(ContextHolder contextHolder, SettingsSupplier utilProvider, Provider2 settingsProvider,
            Provider2 loggerProvider, Provider2 frameworkProvider, Provider2 executorProvider) {
        this.contextSupplier = contextHolder;
        this.utilSupplier = utilProvider;
        this.settingsSupplier = settingsProvider;
        this.loggerSupplier = loggerProvider;
        this.frameworkSupplier = frameworkProvider;
        this.executorSupplier = executorProvider;
    }

    @Override // app.core.Supplier
    public final Object get() {
        // Each stored provider is cast back to the type it must supply; a provider that yields
        // another type makes get throw ClassCastException.
        Context context = ((ContextHolder) this.contextSupplier).getContext();
        zzj adUtil = ((SettingsSupplier) this.utilSupplier).get();
        AdStorage storage = (AdStorage) this.settingsSupplier.get();
        AdLogger logger = (AdLogger) this.loggerSupplier.get();
        SettingsConfig settingsConfig = SettingsConfigHolder.INSTANCE;
        ProvidedValues.checkNotNull(settingsConfig);
        ListenableExecutorService framework = (ListenableExecutorService) this.frameworkSupplier.get();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorSupplier.get();
        return new ErrorReporter2(context, adUtil, storage, logger, settingsConfig, framework, executor);
    }
}
