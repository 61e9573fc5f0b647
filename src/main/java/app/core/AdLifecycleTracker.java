/*
 * Turns ad-shown and task-status events into at most one listener notification and at most one
 * sink dispatch per tracker. For a state of type 1 the listener fires on the first completed
 * status; for any other type it fires from onAdShown. Because both paths share adShownFlag, the
 * listener can never fire twice. clickedFlag likewise lets the sink dispatch run only once, on the
 * first completed status.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLifecycleTracker implements AdLifecycleListener, TaskStatusListener {
    public final AdRequestInfo state;
    public final AdEventListener listener;
    public final AdSink sink;
    public final AtomicBoolean adShownFlag = new AtomicBoolean();
    public final AtomicBoolean clickedFlag = new AtomicBoolean();

    public AdLifecycleTracker(AdRequestInfo state, AdEventListener listener, AdSink sink) {
        this.state = state;
        this.listener = listener;
        this.sink = sink;
    }

    @Override
    public final synchronized void onAdShown() {
        AdRequestInfo adRequestInfo = state;
        // Type 1 requests are notified from onStatusChanged instead, so this path ignores them.
        if (adRequestInfo.type != 1) {
            AdEventListener adEventListener = listener;
            AtomicBoolean atomicBoolean = adShownFlag;
            if (atomicBoolean.compareAndSet(false, true)) {
                adEventListener.zza();
                return;
            }
        }
    }

    @Override
    public final void onStatusChanged(TaskStatus status) {
        AdRequestInfo adRequestInfo = state;
        // The compareAndSet on the shared adShownFlag keeps this from firing again if onAdShown
        // already set it.
        if (adRequestInfo.type == 1 && status.completed) {
            AdEventListener adEventListener = listener;
            AtomicBoolean atomicBoolean = adShownFlag;
            if (atomicBoolean.compareAndSet(false, true)) {
                adEventListener.zza();
            }
        }
        if (status.completed) {
            AtomicBoolean atomicBoolean2 = clickedFlag;
            if (atomicBoolean2.compareAndSet(false, true)) {
                AdSink adSink = sink;
                // The sink's monitor is held while dispatch runs the zzg callback.
                synchronized (adSink) {
                    adSink.dispatch(obj -> ((AdObject) obj).zzg());
                }
            }
        }
    }
}
