/*
 * Watches ad clicks and ad state changes and, when the request status qualifies, dispatches a
 * PendingIntentTask for the ad response to its listener group. A click qualifies only at status 1,
 * and a state change only at status 2, 4, 5, 6 or 7. Launching also requires the ENABLE_FLAG
 * setting to be true.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.client.zzu;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceStateAction extends ListenerGroup implements AdClickListener, AdStateListener {
    /**
     * Becomes true on the first launch attempt that passes the flag check.
     */
    public final AtomicBoolean ran = new AtomicBoolean();
    public final AdRequestInfo state;

    public ServiceStateAction(Set set, AdRequestInfo adRequestInfo) {
        super(set);
        this.state = adRequestInfo;
    }

    @Override
    public final void onAdClicked() {
        if (this.state.status == 1) {
            tryLaunch();
        }
    }

    @Override
    public final void onAdStateChanged() {
        AdRequestInfo adRequestInfo = this.state;
        int i = adRequestInfo.status;
        boolean z = true;
        if (i != 2 && i != 5 && i != 4 && i != 6 && i != 7) {
            z = false;
        }
        if (z) {
            tryLaunch();
        }
    }

    public final void tryLaunch() {
        // runs at most once per instance
        if (((Boolean) zzbe.zzc().get(AdConstants.ENABLE_FLAG)).booleanValue() && this.ran.compareAndSet(false, true)) {
            zzu zzuVar = this.state.adResponse;
            if (zzuVar == null) {
                return;
            }
            // Only a response whose zza is 3 dispatches a task.
            if (zzuVar.zza == 3) {
                dispatch(new PendingIntentTask(zzuVar));
            }
        }
    }
}
