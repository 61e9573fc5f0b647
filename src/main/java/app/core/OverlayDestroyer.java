/*
 * Closes the ad overlay of an AdConfig when the action runs.
 */
package app.core;

import com.google.android.gms.ads.internal.overlay.zzm;

public final class OverlayDestroyer implements OverlayAction {
    public final AdConfig adOverlay;

    public OverlayDestroyer(AdConfig config) {
        this.adOverlay = config;
    }

    @Override
    public final void zza() {
        // Either a null config or a null overlay makes the action a no-op.
        AdConfig config = this.adOverlay;
        if (config != null) {
            zzm overlay = config.zzL();
            if (overlay != null) {
                overlay.zzb();
            }
        }
    }
}
