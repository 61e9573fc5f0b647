/*
 * Binder endpoint for a URL-update callback. asInterface returns the in-process implementation
 * when one is registered, or else a proxy over the binder, and a null binder gives null. Incoming
 * transactions are decoded by code and passed to the callback's two methods.
 */
package app.core;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class UpdateUrlsCallbackStub extends BinderStub2 implements UpdateUrlsCallback {
    public static UpdateUrlsCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Non-null only when the binder lives in this process and was registered under this
        // descriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
        if (queryLocalInterface instanceof UpdateUrlsCallback) {
            return (UpdateUrlsCallback) queryLocalInterface;
        }
        return new UpdateUrlsProxy(iBinder, "com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Code 1 carries a typed list of Uris, code 2 carries an error string, and any other code
        // is left unhandled by returning false.
        if (i == 1) {
            ArrayList createTypedArrayList = parcel.createTypedArrayList(Uri.CREATOR);
            ParcelUtil.checkNoDataAvail(parcel);
            onUrlsUpdated(createTypedArrayList);
        } else if (i != 2) {
            return false;
        } else {
            String readString = parcel.readString();
            ParcelUtil.checkNoDataAvail(parcel);
            onError(readString);
        }
        // The reply gets an exception-free header only for handled codes.
        parcel2.writeNoException();
        return true;
    }

    public UpdateUrlsCallbackStub() {
        // The descriptor must match the one looked up in asInterface, or local lookups fail.
        super("com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
    }
}
