/*
 * Binder that answers transaction code 1 by reading one int and passing it to the callback of this
 * object, viewed as an IntCallbackBinder.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceBinderStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF, the last user transaction code, are offered to Binder first; user
        // codes must carry this interface's descriptor.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        IntCallbackStub stub = (IntCallbackStub) this;
        if (code != 1) {
            return false;
        }
        int readInt = data.readInt();
        int dataAvail = data.dataAvail();
        // Any bytes left after the int mean the caller sent more than expected, so the parcel is
        // rejected.
        if (dataAvail <= 0) {
            ((IntCallbackBinder) stub).callback.onResult(readInt);
            return true;
        }
        throw new BadParcelableException(LongSettingWriter.concat(dataAvail, "Parcel data not fully consumed, unread size: "));
    }
}
