/*
 * Proxy that sends rewarded ad load callbacks across the binder under the load callback
 * descriptor. Code 1 means loaded with no arguments, code 2 means failed with its int code, and
 * code 3 means loaded with a parcelable. The remote side must use the same numbering.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class RewardedAdLoadCallbackProxy extends RemoteStub implements RewardedAdLoadCallback {
    public RewardedAdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final void onAdFailedToLoad(int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeInt(i);
        transact(parcel, 2);
    }

    @Override
    public final void onAdLoaded(zze zze) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeParcelable(parcel, zze);
        transact(parcel, 3);
    }

    @Override
    public final void onAdLoadedNoArgs() throws RemoteException {
        transact(obtainParcel(), 1);
    }
}
