/*
 * Deletes the rows at a Uri whose time_in_millis is earlier than a stored timestamp and returns
 * the provider's deleted-row count. It serves as the action that
 * ContentProviderDataSource.deleteOlderThan runs through withProvider.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.ContentProviderClient;
import android.net.Uri;

public final class DeleteOlderThanAction extends Lambda implements Function1 {
    public final Uri uri;
    public final long timestampMillis;

    public DeleteOlderThanAction(Uri uri, long timestampMillis) {
        super(1);
        this.uri = uri;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final Object invoke(Object contentProviderClient) {
        try {
            ContentProviderClient client = (ContentProviderClient) contentProviderClient;
            // Without a client, the caller sees 0 rows deleted.
            if (client == null) {
                return 0;
            }
            String[] selectionArgs = {String.valueOf(this.timestampMillis)};
            // The bound goes in as a selection argument and the comparison is strict. With 1000, a
            // row at 999 is removed while a row at exactly 1000 stays.
            return client.delete(this.uri, "time_in_millis<?", selectionArgs);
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
