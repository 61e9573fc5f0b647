/*
 * Deletes the rows at a Uri that match a prebuilt selection, such as the IN clause from
 * deleteWhereIn, with no selection arguments. It returns the provider's deleted-row count, or 0
 * when withProvider hands it a null client.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.ContentProviderClient;
import android.net.Uri;

public final class DeleteWhereAction extends Lambda implements Function1 {
    public final Uri uri;
    public final String selection;

    public DeleteWhereAction(Uri uri, String selection) {
        super(1);
        this.uri = uri;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object contentProviderClient) {
        try {
            ContentProviderClient client = (ContentProviderClient) contentProviderClient;
            // Both results box to Integer, which is the type deleteWhereIn casts to.
            return client != null ? client.delete(this.uri, this.selection, null) : 0;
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
