/*
 * A no-argument Kotlin function that, each time it is invoked, asks ServiceLocator for the
 * ServiceKeys.DEFAULT service using the context given at construction.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

public final class SystemServiceProvider extends Lambda implements Function0 {
    public final Context context;

    public SystemServiceProvider(Context context) {
        super(0);
        this.context = context;
    }

    public final Object invoke() {
        return ServiceLocator.getService(this.context, ServiceKeys.DEFAULT);
    }
}
