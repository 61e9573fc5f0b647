/*
 * Binder stub that receives location-listener callbacks under the ILocationListener descriptor. It
 * hands each handled transaction to the LocationListenerImpl subclass by casting itself, so an
 * instance of any other subclass fails with a ClassCastException on codes 1 and 2. Code 1 reads a
 * Location and notifies the wrapper's listener holder through a LocationNotifier. Code 2 reports
 * that the listener was removed.
 */
package app.core;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocationListenerStub extends BinderStub implements ServiceBinder {
    public static final int baseCode;

    static {
        baseCode = 0;
    }

    public LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener");
    }

    // Dispatches an incoming transaction by its code; unknown codes are not handled
    @Override
    public final boolean onTransact(Parcel parcel, int code) throws RemoteException {
        Location location;
        switch(code) {
            case 1:
                // The Location is rebuilt with its own CREATOR, and the parcel check on the next
                // line runs before any listener is notified.
                location = (Location) ParcelHelper.readParcelable(parcel, Location.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                ((LocationListenerImpl)this).listenerWrapper.getListenerHolder().notifyListener(new LocationNotifier(location));
                break;
            case 2:
                ((LocationListenerImpl)this).onRemoved();
                break;
            default:
                return false;
        }

        return true;
    }
}
