/*
 * Registers a view with a remote controller created from the view's context, passing the view and
 * the builder's map, each wrapped as an object wrapper. Registration happens once, in the
 * constructor. It is skipped when no controller could be created or when the map is empty.
 */
package app.core;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.ads.zzbuc;

import java.util.HashMap;

public final class AdViewTracker
{
    public final View view;
    public final RemoteController remoteController;
    
    public AdViewTracker(final AdViewTrackerBuilder adViewTrackerBuilder) {
        this.view = adViewTrackerBuilder.view;
        final HashMap map = adViewTrackerBuilder.map;
        this.remoteController = RemoteControllerFactory.create(this.view.getContext());
        if (this.remoteController != null) {
            if (!map.isEmpty()) {
                try {
                    this.remoteController.zzg(new zzbuc(new ObjectWrapperUtils<View>(this.view), new ObjectWrapperUtils<HashMap>(map)));
                }
                catch (RemoteException ex) {
                    // A failed remote call is only logged, and the tracker keeps its controller.
                    zzo.zzg("Failed to call remote method.");
                }
            }
        }
    }
}
