/*
 * Keeps a Context and an int type as public final fields. getContext returns the same Context as
 * contextSource.
 */
package o;

import android.content.Context;

/**
 * Hands out the context it was built with.
 */
public final class ContextProvider {
    public final Context contextSource;
    public final int type;

    public ContextProvider(Context context, int type) {
        this.contextSource = context;
        this.type = type;
    }

    public final Context getContext() {
        return contextSource;
    }
}
