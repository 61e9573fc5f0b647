/*
 * Binder client proxy that writes a callback result into a parcel and sends it to the remote
 * object as transaction code 1.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallbackProxy extends RemoteStub implements CallbackInterface {

    public CallbackProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override
    public final void dispatchCallback(CallbackResult callbackResult) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeTo(parcel, callbackResult);
        transact(parcel, 1);
    }
}
