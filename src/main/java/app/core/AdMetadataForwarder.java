/*
 * Bridges the rewarded-ad metadata callback to a remote listener: each metadata change triggers
 * the remote method, but only while the held ad still has a delegate.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdo;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;

public final class AdMetadataForwarder implements OnAdMetadataChangedListener {
    public AdMetadataForwarder(AdHolder adHolder, zzdo zzdoVar) {
        this.remoteListener = zzdoVar;
        this.ad = adHolder;
    }

    @Override // com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener
    public final void onAdMetadataChanged() {
        AdHolder adHolder = this.ad;
        if (adHolder.delegate != null) {
            try {
                this.remoteListener.zze();
            } catch (RemoteException e) {
                // A RemoteException is logged and swallowed, so the ad callback never throws back
                // to its caller.
                zzo.zzl("#007 Could not call remote method.", e);
            }
        }
    }

    public final zzdo remoteListener;
    public final AdHolder ad;
}
