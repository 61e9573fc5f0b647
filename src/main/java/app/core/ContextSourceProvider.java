/*
 * Builds a SettingsStore from the held ContextHolder's context and the shared default config. The
 * config is checked for null first, so a missing default fails before any store is made.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

public final class ContextSourceProvider implements InstanceFactory {
    public final ValueProvider source;

    public ContextSourceProvider(ContextHolder source) {
        this.source = source;
    }

    @Override
    public final SettingsStore create() {
        SettingsConfig config = Defaults.DEFAULT_CONFIG;
        Preconditions.checkNotNull(config);
        Context context = ((ContextHolder)this.source).getContext();
        SettingsStore store = new SettingsStore(context, config);
        return store;
    }
}
