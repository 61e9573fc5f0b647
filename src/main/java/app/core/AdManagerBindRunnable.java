/*
 * Runnable that asks an ad view to bind a stored request and logs "Could not bind." when the view
 * reports that the bind failed.
 */
package app.core;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.internal.client.zzby;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdManagerBindRunnable implements Runnable {
    public final AdManagerAdView view;
    public final zzby request;
    public final AdManagerViewListener owner;

    public AdManagerBindRunnable(AdManagerViewListener owner, AdManagerAdView view, zzby request) {
        this.view = view;
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Success is decided only by the boolean zzb returns; an exception thrown there is not
        // caught and leaves run.
        if (view.zzb(request)) {
            OnAdManagerAdViewLoadedListener listener = owner.listener;
        } else {
            // View#zzb false döndüyse: deneme başarısız
            zzo.zzj("Could not bind.");
        }
    }
}
