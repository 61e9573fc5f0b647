/*
 * Injected holder of a context and two clients of the same type; the second constructor argument
 * becomes primaryClient and the third secondaryClient.
 */
package app.core;

import android.content.Context;

public final class ServiceDependencies {
    public final Context context;
    public final ServiceClient primaryClient;
    public final ServiceClient secondaryClient;

    @InjectedConstructor
    public ServiceDependencies(Context context, ServiceClient serviceClient, ServiceClient serviceClient2) {
        this.context = context;
        this.primaryClient = serviceClient;
        this.secondaryClient = serviceClient2;
    }
}
