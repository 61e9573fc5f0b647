/*
 * Receives a loaded ad and a wrapped context, builds an AdManagerAdView on that context, copies
 * setup from the ad onto it, then posts an AdManagerBindRunnable holding this listener, the view
 * and the ad to zzf.zza. The two setup steps run in separate try blocks, so a RemoteException in
 * the first still lets the second run, and each failure is only logged.
 */
package app.core;
import com.google.android.gms.dynamic.ObjectWrapper;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.internal.client.zzby;
import com.google.android.gms.ads.internal.client.zzg;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdManagerViewListener extends AdViewBinderStub {
    public final OnAdManagerAdViewLoadedListener listener;

    public AdManagerViewListener(OnAdManagerAdViewLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(zzby ad, ObjectWrapper view) {
        // With a null ad or a null view nothing is built, posted or logged.
        if (ad != null && view != null) {
            Context context = (Context) ObjectWrapperUtils.unwrap(view);
            AdManagerAdView adManagerAdView = new AdManagerAdView(context);
            try {
                // zzb() is called only when ad.zzi() returns a zzg; any other result skips this
                // step.
                if (ad.zzi() instanceof zzg) {
                    zzg zzgVar = (zzg) ad.zzi();
                    if (zzgVar != null) {
                        zzgVar.zzb();
                    }
                }
            } catch (RemoteException e) {
                zzo.zzh("", e);
            }
            try {
                // The view gets an app event listener only when ad.zzj() returns an
                // AppEventHolder, and it takes the listener stored in that holder.
                if (ad.zzj() instanceof AppEventHolder) {
                    AppEventHolder appCountListenerWrapper = (AppEventHolder) ad.zzj();
                    if (appCountListenerWrapper != null) {
                        AppEventListener appEventListener = appCountListenerWrapper.appEventListener;
                        adManagerAdView.setAppEventListener(appEventListener);
                    }
                }
            } catch (RemoteException e2) {
                zzo.zzh("", e2);
            }
            // Posting happens after both setup steps, whether or not either of them threw.
            zzf.zza.post(new AdManagerBindRunnable(this, adManagerAdView, ad));
        }
    }
}
