/*
 * Builds a new ContextBound on each get() call from the Context held by the stored ContextHolder
 * and the VersionedAdResponse returned by the second provider.
 */
package app.core;
import androidx.core.util.Supplier;

import android.content.Context;

public final class ContextBoundFactory implements Supplier {
    public final Provider2 settingsProvider;
    public final Provider3 contextProvider;

    public ContextBoundFactory(ContextHolder contextHolder, Provider2 adResponseProvider) {
        this.contextProvider = contextHolder;
        this.settingsProvider = adResponseProvider;
    }

    @Override
    public final Object get() {
        // The cast works because contextProvider is final and only ever assigned the ContextHolder
        // passed to the constructor.
        Context context = ((ContextHolder) this.contextProvider).getContext();
        return new ContextBound(context,
                (VersionedAdResponse) this.settingsProvider.get());
    }
}
