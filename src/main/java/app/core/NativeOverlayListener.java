/*
 * Action handler that makes the target ad view's overlay visible and records in the host state
 * that the overlay was shown.
 */
package app.core;

import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.Map;

public final class NativeOverlayListener implements ActionHandler {
    
    public final AdsHost host;

    public NativeOverlayListener(AdsHost host) {
        this.host = host;
    }
    
    @Override
    public final void handle(Object target, Map map) {
        AdConfig adView = (AdConfig)target;
        zzo.zzi("Showing native ads overlay.");
        // 0 is View.VISIBLE; the map argument is not read.
        adView.getOverlayView().setVisibility(0);
        this.host.state.overlayShown = true;
    }
}
