/*
 * Assembles a session on each provide call. It takes the runtime's current state and the default
 * settings, builds a fetch planner from two fetchers held by the settings factory, and pulls the
 * pool, scheduler and storage from their providers. The planner wraps the second fetcher in a
 * ResultFilter and pairs it with the first. The filter, the planner and the session are created
 * anew on every call.
 */
package app.core;
import androidx.work.impl.Scheduler;
import com.google.android.gms.common.internal.Preconditions;

import app.core.c99;
import app.core.d99;

public final class SessionFactory2 implements c99 {
    public final d99 runtime;
    public final ProviderFactory4 settings;
    public final Provider3 fetcher;
    public final Provider2 scheduler;
    public final Provider3 store;

    public SessionFactory2(d99 runtime, ProviderFactory4 settings, Provider2 fetcher, Provider2 scheduler, Provider2 store) {
        this.runtime = runtime;
        this.settings = settings;
        this.fetcher = fetcher;
        this.scheduler = scheduler;
        this.store = store;
    }

    @Override
    public final Object provide() {
        RuntimeState currentState = (RuntimeState) runtime.state;
        SettingsConfig config = Defaults.SETTINGS;

        Preconditions.checkNotNull(config);
        Preconditions.checkNotNull(config);

        ProviderFactory4 configWrapper = settings;
        // The first fetcher goes to the planner directly; the second reaches it only through the
        // filter.
        Fetcher cachedFetcher = ((FetcherProvider) configWrapper.firstProvider).get();
        Fetcher fetcherImpl = ((FetcherProvider) ((ProviderWrapper) configWrapper.secondProvider).inner).get();
        ResultFilter f = new ResultFilter(config, fetcherImpl);
        FetchPlanner planner = new FetchPlanner(config, cachedFetcher, f);

        ObjectPool pool = (ObjectPool) this.fetcher.get();
        Scheduler schedulerInstance = (Scheduler) this.scheduler.get();
        Storage storage = (Storage) this.store.get();
        return new SessionImpl(currentState, config, planner, pool, schedulerInstance, storage);
    }
}
