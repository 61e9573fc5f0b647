/*
 * Lifecycle observer built with a saved-state registry holder; its handler returns at once on
 * ON_START, and for every other event only reads the ON_STOP constant, so no event touches the
 * holder.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleStopObserver implements LifecycleEventObserver {
    public final SavedStateRegistryHolder owner;

    public LifecycleStopObserver(SavedStateRegistryHolder savedStateRegistryHolder) {
        this.owner = savedStateRegistryHolder;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            return;
        }
        Lifecycle.Event stopEvent = Lifecycle.Event.ON_STOP;
    }
}
