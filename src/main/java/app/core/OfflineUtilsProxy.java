/*
 * Client proxy that forwards offline-buffering calls to a remote IOfflineUtils binder through
 * RemoteStub. Each method fills a parcel from obtainParcel with its arguments in a fixed order and
 * sends it under its own transaction code: handleIntent 1, initialize 3, bindContext 4,
 * onRequestPermissionsResult 5, loadBufferedAd 6.
 */
package app.core;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.offline.buffering.zza;

public final class OfflineUtilsProxy extends RemoteStub implements OfflineBufferingInterface {
	public OfflineUtilsProxy( IBinder iBinder) {
		super( iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
	}

	/**
	 * Writes no arguments, so the remote side gets only what obtainParcel prepared.
	 */
	@Override
	public final void initialize() throws RemoteException {
		transact( obtainParcel(), 3);
	}

	@Override
	public final void bindContext( ObjectHandle objectHandle) throws RemoteException {
		Parcel obtainParcel = obtainParcel();
		ParcelUtil.writeStrongInterface(obtainParcel, objectHandle);
		transact(obtainParcel, 4);
	}

	@Override
	public final void loadBufferedAd( ObjectHandle objectHandle, zza offlineData) throws RemoteException {
		Parcel obtainParcel = obtainParcel();
		ParcelUtil.writeStrongInterface(obtainParcel, objectHandle);
		ParcelUtil.writeParcelable(obtainParcel, offlineData);
		transact(obtainParcel, 6);
	}

	@Override
	public final void handleIntent( Intent intent) throws RemoteException {
		Parcel obtainParcel = obtainParcel();
		ParcelUtil.writeParcelable(obtainParcel, intent);
		transact(obtainParcel, 1);
	}

	/**
	 * Both arrays are written before the handle, and the receiver must read them in this order.
	 */
	@Override
	public final void onRequestPermissionsResult( String[] strArr, int[] iArr, ObjectHandle objectHandle) throws RemoteException {
		Parcel obtainParcel = obtainParcel();
		obtainParcel.writeStringArray(strArr);
		obtainParcel.writeIntArray(iArr);
		ParcelUtil.writeStrongInterface(obtainParcel, objectHandle);
		transact(obtainParcel, 5);
	}
}
