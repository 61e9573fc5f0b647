/*
 * Supplier that assembles a new TransportService on each get call. It reads the context instance
 * directly and pulls config, clock, executor and scheduler from their providers. It then adds a
 * shared default task executor, so each service is built from whatever the providers return at
 * that moment.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;
import androidx.work.impl.Scheduler;
import androidx.core.util.Supplier;

import java.util.concurrent.ScheduledExecutorService;

public final class TransportProvider implements Supplier {
    public final InstanceProvider contextProvider;
    public final ConfigSupplier configProvider;
    public final Provider2 clockProvider;
    public final Provider3 executorProvider;
    public final Provider3 schedulerProvider;

    public TransportProvider(InstanceProvider contextProvider, ConfigSupplier configProvider, Provider2 clockProvider, Provider2 executorProvider, Provider2 schedulerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final TransportService get() {
        // The context is read from the provider's instance field rather than through a get call.
        AppContext context = (AppContext) this.contextProvider.instance;
        Config config = this.configProvider.get();
        Clock clock = (Clock) this.clockProvider.get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        // The task executor is not injected; it always comes from SharedExecutors.DEFAULT and
        // passes through Guards.ensureNotNull before use.
        TaskExecutor taskExecutor = SharedExecutors.DEFAULT;
        Guards.ensureNotNull(taskExecutor);
        return new TransportService(context, config, clock, scheduledExecutorService, taskExecutor, (Scheduler) this.schedulerProvider.get());
    }
}
