package app.core;

import android.content.Context;

/**
 * Builds a new SignalCollector on every call to provide.
 */
public final class SignalCollectorFactory implements ProviderFactory {
    /**
     * Unlike the other dependencies, this one is a ValueHolder whose value is read directly rather
     * than through a provider call.
     */
    public final ValueHolder sourceProvider;
    public final Provider2 contextProvider;
    public final Provider2 clockProvider;
    public final Provider3 handlerProvider;
    public final VisitLocationDao dataHolder;
    public SignalCollectorFactory(Provider2 context, ValueHolder source, Provider2 clock, Provider2 handler, VisitLocationDao dataHolder)
    {
        this.contextProvider = context;
        this.sourceProvider = source;
        this.clockProvider = clock;
        this.handlerProvider = handler;
        this.dataHolder = dataHolder;
    }

    @Override
    public final Object provide() {
        // The context, clock and executor providers are asked again on each call, so scoping
        // depends entirely on those providers.
        Context context = (Context)this.contextProvider.provide();
        ClientParams source = (ClientParams) this.sourceProvider.value;

        ConfigHolder clock = (ConfigHolder) this.clockProvider.provide();

        ListenableExecutorService backgroundExecutor = (ListenableExecutorService) this.handlerProvider.provide();

        // The callback is reached through dataHolder.holder, which must be a CallbackHolder.
        CallbackInterface callbackInterface = (CallbackInterface) ((CallbackHolder) this.dataHolder.holder).callback;

        return new SignalCollector(context, source, clock, backgroundExecutor, callbackInterface);
    }
}
