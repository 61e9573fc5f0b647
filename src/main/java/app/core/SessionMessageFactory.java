/*
 * A provider that builds a new SessionController on each get. It combines context data, the
 * TimeSource from eventProvider, the shared SettingsDefaults.config, the TabSessionFactory from
 * settingsProvider and the SAMPLING flag value.
 */
package app.core;
import java.util.Objects;

public final class SessionMessageFactory implements ValueProvider {
    public final ContextProvider contextProvider;
    public final Provider2 eventProvider;
    public final Provider2 settingsProvider;

    public SessionMessageFactory(
        ContextProvider contextProvider,
        Provider2 clockProvider,
        Provider2 clkProvider
    ) {
        this.contextProvider = contextProvider;
        this.eventProvider = clockProvider;
        this.settingsProvider = clkProvider;
    }

    @Override
    public final Object get() {
        ContextData contextData = contextProvider.get();
        TimeSource clock = (TimeSource) eventProvider.get();

        final SettingsConfig settingsConfig = SettingsDefaults.config;
        // A null shared config throws a NullPointerException here, before any controller is built.
        Objects.requireNonNull(settingsConfig);
        final TabSessionFactory tabSessionFactory = (TabSessionFactory) settingsProvider.get();
        // The flag value is cast to Long, and a different type fails with ClassCastException.
        Long sampleProbability = (Long) LongFlags.SAMPLING.get();
        SessionController sessionController = new SessionController(
            contextData,
            sampleProbability,
            clock,
            settingsConfig,
            tabSessionFactory
        );

        return sessionController;
    }
}
