/*
 * A Binder that serves as its own IInterface and sends incoming transactions to handleTransaction,
 * which a subclass can override; the base version handles nothing and returns false.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub
    extends Binder
    implements IInterface
{
    public RemoteInterfaceStub(String interfaceDescriptor)
    {
        this.attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder()
    {
        return this;
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply)
        throws RemoteException
    {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        // Codes above 16777215 go to Binder's own handling first and reach handleTransaction only
        // if it declines. Lower codes must carry this interface's descriptor, or enforceInterface
        // throws.
        if(code > 16777215)
        {
            if(super.onTransact(code, data, reply, flags))
                return true;
        }
        else
            data.enforceInterface(this.getInterfaceDescriptor());
        return handleTransaction(code, data, reply);
    }
}
