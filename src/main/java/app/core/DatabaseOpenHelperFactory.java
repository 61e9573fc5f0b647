/*
 * Builds open helpers that keep a named database in the no-backup directory, using the context
 * given at construction.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class DatabaseOpenHelperFactory implements OpenHelper.Factory {
    public final Context context;

    public DatabaseOpenHelperFactory(Context context) {
        this.context = context;
    }

    @Override
    public final OpenHelper create(OpenHelper.Configuration configuration) {
        String name = configuration.name;
        OpenHelper.Callback callback = configuration.callback;
        Intrinsics.checkNotNullParameter(callback, "callback");
        new OpenHelperFactoryImpl();
        // A null or empty name throws IllegalArgumentException before any helper is built; the
        // callback must also be non-null.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new NoBackupOpenHelper(this.context, name, callback, true, true);
    }
}
