/*
 * Runnable that asks a VisibilityChecker to check the one view stored at construction. It does so
 * only when the VISIBILITY_FLAG value read through zzbe.zzc() is true and
 * ClientFlags.instance.enabled is set; otherwise run does nothing.
 */
package app.core;

import android.view.View;

import com.google.android.gms.ads.internal.client.zzbe;

public final class AdViewVisibilityTask implements Runnable {
    public final VisibilityChecker visibilityChecker;
    public final View targetView;

    public AdViewVisibilityTask(VisibilityChecker visibilityChecker, View view) {
        this.visibilityChecker = visibilityChecker;
        this.targetView = view;
    }

    @Override
    public final void run() {
        View target;
        if (((Boolean) zzbe.zzc().getValue(AdConstants.VISIBILITY_FLAG)).booleanValue() && ClientFlags.instance.enabled) {
            target = targetView;
            visibilityChecker.checkVisibility(target);
        }
    }
}
