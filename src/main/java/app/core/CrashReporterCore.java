/*
 * Creates its CollectionSettings from the given context once, in the constructor, and keeps it for
 * its lifetime.
 */
package app.core;

import android.content.Context;

/** The crash reporter's state on this device: whether collection is on. */
public final class CrashReporterCore {
    public final CollectionSettings collectionSettings;

    public CrashReporterCore(Context context) {
        this.collectionSettings = new CollectionSettings(context);
    }
}
