package app.core;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * A provider whose kind value, fixed at construction, chooses what get builds.
 */
public final class ProviderFactory3 implements Provider3 {
    /**
     * Kind 0 builds a ServiceWrapper. Every other value returns the ListenerSet cached on a
     * ComponentHolder.
     */
    public final int kind;
    public final Object source;
    public final Provider3 provider;

    public ProviderFactory3(Object obj, GenericMarker genericMarker, int i) {
        this.kind = i;
        this.source = obj;
        this.provider = genericMarker;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // For kind 0, source must be a Provider2 that supplies the service, and provider
                // must supply an Executor. Each call creates a new wrapper.
                WrappedService service = (WrappedService)((Provider2)this.source).provide();
                Executor executor = (Executor)this.provider.get();
                return new ServiceWrapper(service, executor);
            }
            default:
                // Lazily creates the listener set once and caches it on the holder.
                Set set = ((SetUnion)this.provider).provide();
                ComponentHolder holder = (ComponentHolder)this.source;
                if (holder.listenerSet == null) {
                    holder.listenerSet = new ListenerSet(set);
                }
                ListenerSet result = holder.listenerSet;
                Preconditions.checkNotNull(result);
                return result;
        }
    }
}
