/*
 * Runnable that tells the owner's AdConfig the overlay closed, then calls zzz on the current ad
 * overlay if there is one.
 */
package app.core;

import com.google.android.gms.ads.internal.overlay.zzm;

public final class OverlayCloseTask implements Runnable {

  public final OverlayOwner owner;

  public OverlayCloseTask(OverlayOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // The AdConfig is read from the owner when run() executes, not when the task is created.
    AdConfig adConfig = this.owner.adConfig;
    adConfig.onOverlayClose();
    zzm overlay = adConfig.getAdOverlay();
    if (overlay != null) {
      overlay.zzz();
    }
  }
}
