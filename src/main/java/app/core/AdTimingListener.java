/*
 * Forwards ad lifecycle callbacks into one shared AdTimer, stamping its request, impression and
 * pause times and closing its latest entry, each under the timer's lock. The request time set by
 * onAdRequested gates the other recorders: while it is -1 they record nothing. After a change the
 * timer's listener is notified, and start, stop and pause are passed to it directly. Most of the
 * remaining callbacks are empty.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.internal.ads.zzbvk;

public final class AdTimingListener implements AdLifecycleListener, zza, AdStateListener, AdClickListener, AdPlaybackListener, AdEventListener {
    public final TimeSource clock;
    public final AdTimer timer;

    public AdTimingListener(TimeSource clock, AdTimer adTimer) {
        this.clock = clock;
        this.timer = adTimer;
    }

    @Override
    public final void onAdRequested(AdPlaybackEvent event) {
        TimeSource clock = this.clock;
        AdTimer adTimer = this.timer;
        // The clock is read before the lock is taken; only the assignment and the notification run
        // under it.
        final long now = clock.now();
        synchronized (adTimer.lock) {
            adTimer.requestTime = now;
            // -1 is the sentinel that the other callbacks treat as "no request yet", so no update
            // is sent when the clock returns it.
            if (adTimer.requestTime != -1) {
                adTimer.listener.update(adTimer);
            }
        }
    }

    @Override
    public final void zzr() {
        AdTimer adTimer = this.timer;
        synchronized (adTimer.lock) {
            // The impression is stamped at most once per request: it is skipped when no request
            // time is set or an impression time already exists. The pause call below runs in every
            // case.
            if (!(adTimer.requestTime == -1 || adTimer.impressionTime != -1)) {
                adTimer.impressionTime = adTimer.clock.now();
                adTimer.listener.update(adTimer);
            }
            adTimer.listener.pause();
        }
    }

    @Override
    public final void onAdStarted(AdStatus event) {
        AdTimer adTimer = this.timer;
        synchronized (adTimer.lock) {
            adTimer.listener.start();
        }
    }

    @Override
    public final void onAdStopped(AdStatus event) {
        AdTimer adTimer = this.timer;
        synchronized (adTimer.lock) {
            adTimer.listener.stop();
        }
    }

    @Override
    public final void onAdLoaded(AdStatus event) {}

    @Override
    public final void onVolumeChanged(boolean volume) {}

    @Override
    public final void onAdResumed() {
        AdTimer adTimer = this.timer;
        synchronized (adTimer.lock) {
            // Without a request time the call is ignored; otherwise each call overwrites pauseTime
            // with the current time.
            if (adTimer.requestTime != -1) {
                adTimer.pauseTime = adTimer.clock.now();
            }
        }
    }

    @Override
    public final void zza() {
        AdTimer adTimer = this.timer;
        synchronized (adTimer.lock) {
            if (adTimer.requestTime != -1) {
                // Only the most recent entry is closed, and only while its endTime is still -1, so
                // repeated calls keep the first end time.
                if (!adTimer.entries.isEmpty()) {
                    AdTimerEntry adTimerEntry = (AdTimerEntry) adTimer.entries.getLast();
                    if (adTimerEntry.endTime == -1) {
                        // The end time comes from the clock of the entry's owner.
                        adTimerEntry.endTime = adTimerEntry.owner.clock.now();
                        adTimer.listener.update(adTimer);
                    }
                }
            }
        }
    }

    @Override
    public final void zzc() {}

    @Override
    public final void zzh() {}

    @Override
    public final void zzf() {}

    @Override
    public final void onRewardEarned(AdRewardInfo info, String url, String ratingText) {}

    @Override
    public final void zze() {}

    @Override
    public final void onAppForeground(boolean debug) {}

    @Override
    public final void zzb() {}

    @Override
    public final void onRewarded(zzbvk reward) {}
}
