/*
 * Client-side Binder proxy for AdsService that marshals each call into a parcel and sends it to
 * the remote binder, with initialize writing its two arguments and sending transaction code 1.
 */
package app.core;
import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzby;

public final class AdsServiceProxy extends RemoteStub implements AdsService {

    public AdsServiceProxy(IBinder binder, String str) {
        super(binder, str);
    }

    @Override
    public final void initialize(zzby zzby, ObjectWrapper objectWrapper) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // Parcels are read back in the order written, so these two writes must stay in the order
        // the receiving side reads them.
        ParcelUtil.write(obtainParcel, zzby);
        ParcelUtil.write(obtainParcel, objectWrapper);
        transact(obtainParcel, 1);
    }
}
