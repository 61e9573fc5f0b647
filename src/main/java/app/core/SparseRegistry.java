/*
 * Keeps RegistryEntry objects keyed by int in an Android SparseArray.
 */
package app.core;

import android.util.SparseArray;

@Deprecated
public final class SparseRegistry {
    public final SparseArray<RegistryEntry> entries;

    public SparseRegistry() {
        this.entries = new SparseArray<>();
    }
}
