/*
 * Routes ad lifecycle callbacks to the collaborators passed in at construction: closing and
 * skipping go to the loader, completion and errors to the reporter, and destruction and resumption
 * to the tracker. The failure, idle, click and impression callbacks are empty, so those events
 * reach none of the collaborators.
 */
package app.core;
import com.google.android.gms.dynamic.ObjectWrapper;

import com.google.android.gms.internal.ads.zzbwi;

public final class AdEventListener3 extends AdEventListener {
    public final AdLoader loader;
    public final AdPresenter presenter;
    public final AdReporter reporter;
    public final AdTracker tracker;

    /**
     * Parameters arrive as loader, presenter, tracker, reporter, which is not the field order, so
     * callers must pass the tracker third and the reporter fourth.
     */
    public AdEventListener3(AdLoader adLoader, AdPresenter adPresenter, AdTracker adTracker, AdReporter adReporter) {
        this.loader = adLoader;
        this.presenter = adPresenter;
        this.tracker = adTracker;
        this.reporter = adReporter;
    }

    @Override
    public final void onAdFailed(ObjectWrapper objectWrapper, int i) {
    }

    @Override
    public final void onAdClosed(ObjectWrapper objectWrapper) {
        this.loader.zzdp();
    }

    @Override
    public final void onAdOpened(ObjectWrapper objectWrapper) {
        AdPresenter adPresenter = this.presenter;
    }

    @Override
    public final void onAdSkipped(ObjectWrapper objectWrapper) {
        this.loader.zzds(4);
    }

    @Override
    public final void onAdIdle() {
    }

    @Override
    public final void onAdClicked(ObjectWrapper objectWrapper) {
    }

    @Override
    public final void onAdCompleted(ObjectWrapper objectWrapper) {
        this.reporter.zzc();
    }

    @Override
    public final void onAdDestroyed() {
        this.tracker.zzb();
    }

    @Override
    public final void onAdError(ObjectWrapper objectWrapper, zzbwi zzbwiVar) {
        this.reporter.reportError(zzbwiVar);
    }

    @Override
    public final void onAdImpression(ObjectWrapper objectWrapper) {
    }

    @Override
    public final void onAdResumed(ObjectWrapper objectWrapper) {
        AdTracker adTracker = this.tracker;
        // Each listener registered with the tracker is cast to AdPlaybackListener before zze is
        // called, so a listener of any other type throws ClassCastException.
        adTracker.notifyListeners(listener -> ((AdPlaybackListener) listener).zze());
    }
}
