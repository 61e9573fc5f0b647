/*
 * Binder interface for wrapped objects, with a stub whose asInterface turns an IBinder into an
 * IObjectWrapper. It returns null for a null binder. It returns the local object itself when the
 * binder belongs to this process and implements the interface. Otherwise it returns a proxy bound
 * to the same descriptor.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface
{
    public abstract static class ObjectWrapperStub extends RemoteInterfaceStub implements IObjectWrapper
    {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
        
        public static IObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper)queryLocalInterface;
            }
            return new ObjectWrapperProxy(binder, "com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
