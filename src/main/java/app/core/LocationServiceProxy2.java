/*
 * Client-side Binder proxy for the remote location manager service whose interface descriptor is
 * handed to RemoteProxy. Each method gets a request Parcel from obtainData, writes its typed
 * arguments and callback binders in a fixed order, and dispatches it under its own transaction
 * code. Calls with no result go through sendTransaction, while zzs and the two current-location
 * requests use transactForReply, read what they need, then recycle the reply. The write order, the
 * slots written and the codes make up the layout both sides must agree on, so reordering writes or
 * changing a code breaks that call.
 */
package app.core;
import com.google.android.gms.common.api.internal.StatusCallback;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzb;

public final class LocationServiceProxy2 extends RemoteProxy implements LocationManagerService {
    public LocationServiceProxy2(IBinder remote) {
        // The descriptor names the remote interface this proxy talks to and is kept by RemoteProxy
        // for the transactions below.
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    /**
     * Sends an empty request under code 7 and reads a Location from the reply with
     * Location.CREATOR; the value is read before recycle because a recycled Parcel must not be
     * read again.
     */
    @Override
    public final Location zzs() throws RemoteException {
        Parcel reply = transactForReply(obtainData(), 7);
        Location creator = (Location) ParcelHelper.readTyped(reply, Location.CREATOR);
        reply.recycle();
        return creator;
    }

    /**
     * Writes the geofencing request, then the PendingIntent, then the callback as a strong binder
     * so the service can call back into this process with the status.
     */
    @Override
    public final void addGeofences(GeofencingRequest request, PendingIntent intent, StatusCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, request);
        ParcelHelper.writeTyped(data, intent);
        data.writeStrongBinder(callback);
        sendTransaction(data, 97);
    }

    /**
     * The listener is sent as a binder, so the location comes back later through that listener
     * rather than as a return value.
     */
    @Override
    public final void requestLastLocation(LastLocationRequest lastLocationRequest, LocationResultListener listener) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, lastLocationRequest);
        data.writeStrongBinder(listener);
        sendTransaction(data, 82);
    }

    /**
     * Sends a single typed argument under code 59 and waits for no reply.
     */
    @Override
    public final void updateLocationRegistration(zzei zzei) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, zzei);
        sendTransaction(data, 59);
    }

    /**
     * Same layout as the activity transition request: typed request, PendingIntent, then the
     * callback binder.
     */
    @Override
    public final void requestActivityUpdates(zzb zzb, PendingIntent pendingIntent, ActivityStatusCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, zzb);
        ParcelHelper.writeTyped(data, pendingIntent);
        data.writeStrongBinder(callback);
        sendTransaction(data, 70);
    }

    /**
     * Writes the zzee value first and the status callback binder after it, under code 89.
     */
    @Override
    public final void removeLocationUpdates(zzee zzee, StatusCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, zzee);
        data.writeStrongBinder(callback);
        sendTransaction(data, 89);
    }

    /**
     * The PendingIntent is the only argument written for code 6.
     */
    @Override
    public final void removeUpdates(PendingIntent intent) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, intent);
        sendTransaction(data, 6);
    }

    /**
     * Writes the transition request, then the PendingIntent, then the callback binder, under code
     * 72.
     */
    @Override
    public final void requestActivityTransitionUpdates(ActivityTransitionRequest activityTransitionRequest, PendingIntent pendingIntent, ActivityStatusCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, activityTransitionRequest);
        ParcelHelper.writeTyped(data, pendingIntent);
        data.writeStrongBinder(callback);
        sendTransaction(data, 72);
    }

    /**
     * The null string written after the callback fills a slot in the argument layout; dropping it
     * would shift what the receiving side reads after the callback.
     */
    @Override
    public final void checkLocationSettings(LocationSettingsRequest request, SettingsResultCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, request);
        data.writeStrongBinder(callback);
        data.writeString(null);
        sendTransaction(data, 63);
    }

    /**
     * Writes the zzem value, then the status callback binder, under code 98.
     */
    @Override
    public final void removeGeofences(zzem zzem, StatusCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, zzem);
        data.writeStrongBinder(callback);
        sendTransaction(data, 98);
    }

    /**
     * Writes the zzee value before the LocationRequest, then the status callback binder.
     */
    @Override
    public final void requestLocationUpdates(zzee zzee, LocationRequest locationRequest, StatusCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, zzee);
        ParcelHelper.writeTyped(data, locationRequest);
        data.writeStrongBinder(callback);
        sendTransaction(data, 88);
    }

    /**
     * Same layout as addGeofences, but the callback is a GeofenceResultCallback and the code is
     * 57.
     */
    @Override
    public final void addGeofencesForResult(GeofencingRequest geofencingRequest, PendingIntent intent, GeofenceResultCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, geofencingRequest);
        ParcelHelper.writeTyped(data, intent);
        data.writeStrongBinder(callback);
        sendTransaction(data, 57);
    }

    /**
     * Writes only the PendingIntent and the callback binder, under code 73.
     */
    @Override
    public final void removeActivityTransitionUpdates(PendingIntent pendingIntent, ActivityStatusCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, pendingIntent);
        data.writeStrongBinder(callback);
        sendTransaction(data, 73);
    }

    /**
     * Here the zzee receiver is written as a typed value rather than as a strong binder, unlike
     * the listener-based variant.
     */
    @Override
    public final void requestLastLocationForReceiver(LastLocationRequest request, zzee callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, request);
        ParcelHelper.writeTyped(data, callback);
        sendTransaction(data, 90);
    }

    /**
     * Waits for a reply holding a binder for a cancel token: a null binder gives a null token, a
     * binder whose local interface is a CancelToken is used directly, and any other binder is
     * wrapped in a CancelTokenProxy.
     */
    @Override
    public final CancelToken requestCurrentLocationForReceiver(CurrentLocationRequest request, zzee callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, request);
        ParcelHelper.writeTyped(data, callback);
        Parcel reply = transactForReply(data, 92);
        IBinder binder = reply.readStrongBinder();
        int i = CancelToken.Stub.NO_FLAGS;
        CancelToken token;
        if (binder == null) {
            token = null;
        } else {
            // queryLocalInterface with the token descriptor finds an object in this process, which
            // can be used without a proxy around it.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            token = local instanceof CancelToken ? (CancelToken) local : new CancelTokenProxy(binder, "com.google.android.gms.common.internal.ICancelToken");
        }
        // The token holds the binder itself, so the reply can be recycled once the binder has been
        // read out.
        reply.recycle();
        return token;
    }

    /**
     * Same token handling as requestCurrentLocationForReceiver, but the listener goes in as a
     * strong binder and the code is 87.
     */
    @Override
    public final CancelToken requestCurrentLocation(CurrentLocationRequest currentLocationRequest, LocationResultListener listener) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, currentLocationRequest);
        data.writeStrongBinder(listener);
        Parcel reply = transactForReply(data, 87);
        IBinder binder = reply.readStrongBinder();
        int i = CancelToken.Stub.NO_FLAGS;
        CancelToken token;
        if (binder == null) {
            token = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            token = local instanceof CancelToken ? (CancelToken) local : new CancelTokenProxy(binder, "com.google.android.gms.common.internal.ICancelToken");
        }
        reply.recycle();
        return token;
    }

    /**
     * Writes the zzem value and then the GeofenceResultCallback binder, under code 74.
     */
    @Override
    public final void removeGeofencesForResult(zzem zzem, GeofenceResultCallback callback) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, zzem);
        data.writeStrongBinder(callback);
        sendTransaction(data, 74);
    }
}
