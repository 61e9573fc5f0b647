/*
 * Gates ad view callbacks behind a consumed flag. The first zza call records a click and tracks an
 * impression for the view, and later zza calls do nothing. zzc notifies both listeners only once
 * zza has flipped the flag. Nothing in this class clears the flag.
 */
package app.core;

import android.view.View;

import com.google.android.gms.ads.internal.zzg;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceViewListener implements zzg {

    public final AtomicBoolean consumed = new AtomicBoolean(false);
    public final FirstListener firstListener;
    public final SecondListener secondListener;
    public final ImpressionTracker impressionTracker;
    public final ClickTracker clickTracker;
    public final VisibilityLogger visibilityLogger;

    public OnceViewListener(final VisibilityLogger visibilityLogger,
                            final FirstListener firstListener,
                            final SecondListener secondListener,
                            final ImpressionTracker impressionTracker,
                            final ClickTracker clickTracker) {
        this.visibilityLogger = visibilityLogger;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        this.impressionTracker = impressionTracker;
        this.clickTracker = clickTracker;
    }

    @Override
    public final synchronized void zza(final View view) {
        // compareAndSet lets exactly one caller move the flag from false to true. Every later call
        // returns here.
        if (!this.consumed.compareAndSet(false, true)) {
            return;
        }
        // The click is recorded before the impression is tracked for the view.
        this.clickTracker.zzr();
        this.impressionTracker.track(view);
    }

    @Override
    public final void zzb() {
        if (this.consumed.get()) {
            VisibilityLogger logger = this.visibilityLogger;
        }

    }

    @Override
    public final void zzc() {
        // Before any zza call this is a no-op.
        if (this.consumed.get()) {
            this.firstListener.zza();
            this.secondListener.zza();
        }

    }
}
