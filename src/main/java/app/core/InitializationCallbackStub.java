package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbln;

import java.util.ArrayList;

/**
 * Acts as the receiving-side binder stub for the initialization callback. It decodes incoming
 * transactions and passes them to onInitialized.
 */
public abstract class InitializationCallbackStub extends BinderStub2 implements InitializationCallback {
    public InitializationCallbackStub() {
        super("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i == 1) {
            // The list is decoded with the zzbln CREATOR. enforceNoDataAvail then rejects a parcel
            // that carries unread trailing data.
            ArrayList createTypedArrayList = parcel.createTypedArrayList(zzbln.CREATOR);
            ParcelUtil.enforceNoDataAvail(parcel);
            onInitialized(createTypedArrayList);
            parcel2.writeNoException();
            return true;
        }
        // Unhandled transaction codes return false, which leaves them unprocessed here.
        return false;
    }
}
