/*
 * Supplier that assembles a new ConfigService on every get() call from the current values of its
 * four providers. Nothing is cached between calls.
 */
package app.core;
import androidx.core.util.Supplier;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a {@link ConfigService} from the injected ad response, executor,
 * application context and time source.
 */
public final class ServiceFactory6 implements Supplier {

    public final InstanceFactory responseProvider;

    public final InstanceProvider executorProvider;

    public final InstanceProvider contextProvider;

    public final InstanceProvider timeSourceProvider;

    public ServiceFactory6(
        InstanceFactory responseProvider,
        InstanceFactory executorProvider,
        InstanceFactory contextProvider,
        InstanceFactory timeSourceProvider) {
        this.responseProvider = responseProvider;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.timeSourceProvider = timeSourceProvider;
    }

    @Override
    public final Object get() {
        // The response is fetched first, then the executor, context and time source in argument
        // order. The context and response are combined into a ConfigRequest before the service is
        // constructed.
        VersionedAdResponse response = (VersionedAdResponse) this.responseProvider.get();
        return new ConfigService(
            (Executor) this.executorProvider.get(),
            new ConfigRequest((Context) this.contextProvider.get(), response),
            (TimeSource) this.timeSourceProvider.get());
    }
}
