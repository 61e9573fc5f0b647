/*
 * Supplier that builds a new ContextHolder on each call from a provided Context and the AdSettings
 * held by a Runtime.
 */
package app.core;

import android.content.Context;

public final class ContextProvider implements Supplier {
    public final Provider2 contextSource;
    public final Runtime settingsSource;

    public ContextProvider(Provider2 provider, Runtime runnable) {
        this.contextSource = provider;
        this.settingsSource = runnable;
    }

    @Override
    public final Object getInternal() {
        // Fails with ClassCastException if either value has another type.
        return new ContextHolder((Context) contextSource.get(), (AdSettings) settingsSource.value);
    }
}
