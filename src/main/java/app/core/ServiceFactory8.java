/*
 * Provider that assembles a new ServiceImpl2 on every get by calling each of nine injected
 * providers once. The values are passed in the order of the constructor's parameters, not the
 * order the fields are declared. Whether the parts are shared across instances depends only on
 * those providers.
 */
package app.core;
import javax.inject.Provider;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory8 implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ConfigProvider5> configManagerProvider;
    public final Provider<DataProvider> eventDispatcherProvider;
    public final Provider<EventSink> eventHandlerProvider;
    public final Provider<EventSink> eventReceiverProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<ServiceBinder2> loggerProvider;
    public final ModuleProvider moduleProvider;
    public final Provider<SessionManager> sessionManagerProvider;

    /**
     * Parameter order differs from field order, and moduleProvider is taken from the parameter
     * named breadcrumb.
     */
    public ServiceFactory8(Provider context, Provider logger, Provider eventDispatcher, ModuleProvider breadcrumb, Provider executor, Provider sessionManager, Provider eventHandler, Provider eventReceiver, Provider configManager) {
        this.contextProvider = context;
        this.loggerProvider = logger;
        this.eventDispatcherProvider = eventDispatcher;
        this.moduleProvider = breadcrumb;
        this.executorProvider = executor;
        this.sessionManagerProvider = sessionManager;
        this.eventHandlerProvider = eventHandler;
        this.eventReceiverProvider = eventReceiver;
        this.configManagerProvider = configManager;
    }

    @Override
    public final Object get() {
        // The module provider's result is cast to ServiceImpl, so any other type throws
        // ClassCastException. The argument order must match ServiceImpl2's constructor.
        return new ServiceImpl2(this.contextProvider.get(), this.loggerProvider.get(), this.eventDispatcherProvider.get(), (ServiceImpl) this.moduleProvider.get(), this.executorProvider.get(), this.sessionManagerProvider.get(), this.eventHandlerProvider.get(), this.eventReceiverProvider.get(), this.configManagerProvider.get());
    }
}
