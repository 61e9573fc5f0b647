/*
 * Binder stub for the unified native ad loaded listener. Transaction code 1 reads a strong binder,
 * turns it into a UnifiedNativeAd, hands it to onAdLoaded and writes a no-exception reply. Every
 * other code returns false without reading the parcel.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UnifiedNativeAdLoadedListenerStub extends BinderStub implements UnifiedNativeAdLoadedListener {
    public UnifiedNativeAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            return false;
        } else {
            IBinder binder = parcel.readStrongBinder();
            UnifiedNativeAd ad;
            // A null binder is passed to onAdLoaded as a null ad.
            if (binder == null) {
                ad = null;
            } else {
                // A same-process binder of the right type is used directly; any other binder is
                // wrapped in a UnifiedNativeAdProxy for that descriptor.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
                if (localInterface instanceof UnifiedNativeAd) {
                    ad = (UnifiedNativeAd) localInterface;
                } else {
                    ad = new UnifiedNativeAdProxy(binder, "com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
                }
            }
            ParcelUtil.checkNoDataAvail(parcel);
            onAdLoaded(ad);
            parcel2.writeNoException();
            return true;
        }
    }
}
