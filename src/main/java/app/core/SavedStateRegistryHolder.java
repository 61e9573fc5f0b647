/*
 * Holds a saved-state store and a component map for an owner, and attaches itself to the owner's
 * lifecycle once.
 */
package app.core;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.LinkedHashMap;

public final class SavedStateRegistryHolder {
    public final LinkedHashMap components;
    public final AttachCallback attachCallback;
    public final SavedStateStore store;
    public final SavedStateOwner owner;
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;

    public SavedStateRegistryHolder(SavedStateOwner savedStateOwner, AttachCallback attachCallback) {
        this.owner = savedStateOwner;
        this.attachCallback = attachCallback;
        this.store = new SavedStateStore();
        this.components = new LinkedHashMap();
    }

    /**
     * Must be called at most once, while the owner's lifecycle is still INITIALIZED. The callback
     * runs first, then a LifecycleStopObserver is registered, and attached is set last, so a
     * failure leaves it false.
     */
    public final void attach() {
        if (this.owner.getLifecycle().currentState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        this.attachCallback.invoke();
        this.owner.getLifecycle().addObserver(new LifecycleStopObserver(this));
        this.attached = true;
    }
}
