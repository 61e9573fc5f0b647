/*
 * Builds a new TabLauncher on each zzb call. It pulls a context, an executor, a TabTaskScheduler
 * and a TabSessionFactory from their providers, and reads the TabUrlHelper from the value field of
 * the Runtime-typed supplier. get just calls zzb, so the factory can serve as an androidx
 * Supplier.
 */
package app.core;
import androidx.core.util.Supplier;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Supplier {
    public final Provider2 contextProvider;
    public final Provider3 executorProvider;
    public final Runtime vkSupplier;
    public final Provider3 nsProvider;
    public final Provider3 lvProvider;

    public ServiceFactory(Provider2 contextProvider, Provider2 executorProvider, Runtime vkSupplier, Provider2 nsProvider, Provider2 lvProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.vkSupplier = vkSupplier;
        this.nsProvider = nsProvider;
        this.lvProvider = lvProvider;
    }

    public final Object zzb() {
        Context context = (Context) contextProvider.zzb();
        Executor executor = (Executor) executorProvider.zzb();
        // The url helper is read straight from the value field rather than through a provider
        // call, so it is whatever that field holds when zzb runs.
        TabUrlHelper tabUrlHelper = (TabUrlHelper) vkSupplier.value;
        TabTaskScheduler tabTaskScheduler = (TabTaskScheduler) nsProvider.zzb();
        TabSessionFactory tabSessionFactory = (TabSessionFactory) lvProvider.zzb();
        return new TabLauncher(context, executor, tabUrlHelper, tabTaskScheduler, tabSessionFactory);
    }

    @Override
    public Object get() {
        return zzb();
    }
}
