package app.core;

import android.content.Context;

public final class ContextServiceSupplier implements InstanceFactory {
    public final ContextModule contextHolder;

    public ContextServiceSupplier(ContextModule contextHolder) {
        super();
        this.contextHolder = contextHolder;
    }

    /**
     * Each call builds a new ContextService over a fresh wrapper, with nothing cached.
     * contextProvider must be a ContextHolder or the cast fails.
     */
    @Override
    public final Object create() {
        Context context = ((ContextHolder) this.contextHolder.contextProvider).getContext();
        WrappedContext wrappedContext = new WrappedContext(context);
        return new ContextService(wrappedContext);
    }
}
