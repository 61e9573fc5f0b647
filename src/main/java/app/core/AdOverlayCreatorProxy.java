/*
 * Client-side binder proxy that asks a remote service to build an ad overlay: it writes a wrapped
 * object into a parcel, sends it as transaction code 1 under the descriptor given to the base
 * stub, and returns the binder from the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdOverlayCreatorProxy extends RemoteStub implements AdOverlayCreator
{
    public AdOverlayCreatorProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
    }
    
    @Override
    public final IBinder createAdOverlay(final ObjectWrapperUtils objectWrapperUtils) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        ParcelUtil.writeObjectWrapper(obtainParcel, objectWrapperUtils);
        final Parcel transact = this.transact(obtainParcel, 1);
        // The binder is read before the reply parcel is recycled, because a recycled parcel goes
        // back to the pool and must not be read again.
        final IBinder strongBinder = transact.readStrongBinder();
        transact.recycle();
        return strongBinder;
    }
}
