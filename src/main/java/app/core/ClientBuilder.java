/*
 * Builds a ClientImpl from the context, looper, callbacks and both listeners plus the fixed value
 * 23; apiOptions must be null or cast to EmptyOptions.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends DefaultTypeHolder.Factory {
	@Override
	public final DefaultTypeHolder.Client buildClient(Context context, Looper looper, ClientCallbacks callbacks, Object apiOptions, ClientRequest requestListener, ClientRequest failureListener) {
		DefaultTypeHolder.Options.EmptyOptions options = (DefaultTypeHolder.Options.EmptyOptions) apiOptions;
		ClientImpl client = new ClientImpl(context, looper, 23, callbacks, requestListener, failureListener);
		return client;
	}
}
