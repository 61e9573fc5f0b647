/*
 * Binder stub for the named instream ad callback that accepts transactions 1 and 2, reads and
 * discards transaction 2's argument, and replies with no exception; any other code returns false.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInstreamCallbackStub extends BinderStub2 implements ClientCallback {
    public RemoteInstreamCallbackStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // transaction 2 carries one int argument
            data.readInt();
            ParcelUtil.consume(data);
        }
        reply.writeNoException();
        return true;
    }
}
