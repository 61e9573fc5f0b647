/*
 * Client for a remote HTTP asset cache service bound through the zzc base class. It supplies the
 * service descriptor and start action that the base uses to bind, and it turns the returned
 * IBinder into a callable interface.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.ads.internal.zzc;

public final class HttpAssetsCacheClient extends zzc {

    public HttpAssetsCacheClient(int i, Context context, Looper looper, ServiceClientBase.ConnectionCallbacks connectionCallbacks, ServiceClientBase.ConnectionFailedListener connectionFailedListener) {
        super(i, context, looper, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    }

    /**
     * Returns null for a null binder. Otherwise queryLocalInterface yields the implementation when
     * the service lives in this process under this descriptor, and any other binder is wrapped in
     * an HttpAssetsCacheServiceProxy that forwards calls across processes.
     */
    @Override
    public final IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
        // The instanceof check keeps a local object of some other type from being returned.
        if (queryLocalInterface instanceof HttpAssetsCacheServiceProxy) {
            return (HttpAssetsCacheServiceProxy) queryLocalInterface;
        }
        return new HttpAssetsCacheServiceProxy(iBinder, "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.HTTP";
    }
}
