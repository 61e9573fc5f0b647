/*
 * Builds a SessionImpl each time get is called by pulling one value from each of five injected
 * providers. The last three values are cast to the concrete types that SessionImpl takes, so a
 * provider that returns another type causes a ClassCastException. Nothing is cached here, so every
 * call queries every provider again and returns a new SessionImpl.
 */
package app.core;
import javax.inject.Provider;

public final class SessionFactory implements Provider {
    public final Provider<EventSink> primaryProvider;
    public final Provider<EventSink> secondaryProvider;
    public final ConfigProvider configProvider;
    public final ServiceFactory8 storeProvider;
    public final TaskRunnerFactory logProvider;

    public SessionFactory(Provider primaryProvider, Provider secondaryProvider, ConfigProvider configProvider, ServiceFactory8 storeProvider, TaskRunnerFactory logProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.logProvider = logProvider;
    }

    @Override
    public final Object get() {
        EventSink primaryEventSink = this.primaryProvider.get();
        EventSink secondaryEventSink = this.secondaryProvider.get();
        SessionConfig sessionConfig = (SessionConfig) this.configProvider.get();
        ServiceImpl2 serviceImpl2 = (ServiceImpl2) this.storeProvider.get();
        LogConfig logConfig = (LogConfig) this.logProvider.get();
        return new SessionImpl(primaryEventSink, secondaryEventSink, sessionConfig, serviceImpl2, logConfig);
    }
}
