/*
 * Updates the rows at a Uri whose id column equals the single selection argument and returns the
 * changed-row count. It serves as the action that ContentProviderDataSource.update runs through
 * withProvider, and exceptions pass through unchanged to that method's catch.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;

public final class UpdateAction extends Lambda implements Function1 {
    public final Uri uri;
    public final ContentValues values;
    public final String[] selectionArgs;

    public UpdateAction(Uri uri, ContentValues values, String[] selectionArgs) {
        super(1);
        this.uri = uri;
        this.values = values;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public final Object invoke(Object contentProviderClient) {
        try {
            ContentProviderClient client = (ContentProviderClient) contentProviderClient;
            // The int count is boxed as a Long, and the fallback 0L is also a Long, so the Long
            // cast in update succeeds in both cases.
            return client != null ? Long.valueOf(client.update(this.uri, this.values, "id=?", this.selectionArgs)) : 0L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions such as RemoteException on without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
