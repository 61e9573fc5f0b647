/*
 * Connects to the ads request service through the zzc base class. The constructor passes 8, a
 * context from AdContextProvider, the looper and the two callback objects to zzc. The overrides
 * supply the service descriptor and the start action, and turn the bound IBinder into an
 * interface.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.ads.internal.zzc;

public final class AdRequestClient extends zzc {
    public AdRequestClient(final Context context, final Looper looper, final SignalsTaskBase connectionCallbacks, final SignalsTaskBase connectionFailedListener) {
        super(8, AdContextProvider.getContext(context), looper, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.request.IAdRequestService";
    }

    @Override
    public final IInterface createServiceInterface(final IBinder iBinder) {
        // With no binder there is no interface, so null goes back to the caller.
        if (iBinder == null) {
            return null;
        }
        // When the service lives in this process, queryLocalInterface returns its local object,
        // which is used directly if it is a SignalsService; otherwise calls go through an
        // AdRequestServiceProxy over the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
        if (queryLocalInterface instanceof SignalsService) {
            return (SignalsService) queryLocalInterface;
        }
        return new AdRequestServiceProxy(iBinder, "com.google.android.gms.ads.internal.request.IAdRequestService");
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.START";
    }
}
