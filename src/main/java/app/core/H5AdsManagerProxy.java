package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Acts as a client-side binder proxy that asks a remote service to create an H5AdsManager.
 */
public final class H5AdsManagerProxy extends RemoteStub implements SessionService {
    public H5AdsManagerProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final H5AdsManager createH5AdsManager(ObjectWrapperUtils objectWrapperUtils, AdConfig3 adConfig3, H5AdsCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        // Arguments are written in a fixed order: wrapper, config, integer constant, then
        // callback. The receiving side must read them back in the same order.
        ParcelUtil.writeStrongInterface(data, objectWrapperUtils);
        ParcelUtil.writeStrongInterface(data, adConfig3);
        data.writeInt(244410000);
        ParcelUtil.writeStrongInterface(data, callback);
        // This uses transaction code 1.
        Parcel reply = transactAndReadException(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        H5AdsManager manager = null;
        // A null binder in the reply makes the method return null.
        if (!(readStrongBinder == null)) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
            // When the service runs in the same process, queryLocalInterface gives the local
            // object. Otherwise the binder is wrapped in a proxy so that calls cross the process
            // boundary.
            if (queryLocalInterface instanceof H5AdsManager) {
                manager = (H5AdsManager) queryLocalInterface;
            } else {
                H5AdsManager proxy = new H5AdsManagerBinderProxy(readStrongBinder);
                manager = proxy;
            }
        }
        reply.recycle();
        return manager;
    }
}
