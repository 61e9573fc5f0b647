/*
 * Forwards ad lifecycle and listener calls across a binder. Each method takes a parcel from
 * obtainParcel, writes any argument into it, then hands it to transact with a fixed integer code.
 * The receiving side tells the calls apart only by that code.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdServiceProxy extends RemoteStub implements AdService {
    public AdServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final void destroy() throws RemoteException {
        // Calls with no argument send an empty payload, so codes 7, 6, 2 and 1 are the only
        // difference between destroy, pause, resume and start.
        transact(obtainParcel(), 7);
    }

    @Override
    public final void pause() throws RemoteException {
        transact(obtainParcel(), 6);
    }

    @Override
    public final void resume() throws RemoteException {
        transact(obtainParcel(), 2);
    }

    @Override
    public final void start() throws RemoteException {
        transact(obtainParcel(), 1);
    }

    @Override
    public final void setResultCode(int i) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        // The argument must be written before transact, because the parcel is sent as filled at
        // that point.
        transact(obtainParcel, 4);
    }

    @Override
    public final void setAdListener(zze zze) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeAdListener(obtainParcel, zze);
        transact(obtainParcel, 5);
    }

    @Override
    public final void setAppEventListener(AppEventListener appEventListener) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeAppEventListener(obtainParcel, appEventListener);
        transact(obtainParcel, 3);
    }
}
