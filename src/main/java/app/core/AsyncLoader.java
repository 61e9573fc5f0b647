/*
 * Declares a single load call taking a forUser flag, context and callback.
 */
package app.core;

import android.content.Context;

public interface AsyncLoader {
	void load(boolean forUser, Context context, LoadCallback callback) throws ProtoField;
}
