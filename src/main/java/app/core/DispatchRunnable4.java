/*
 * One Runnable picks among three actions by an integer kind and casts its target to match. Kind 0
 * calls the worker directly, kind 1 posts a further task onto the target's executor, and any other
 * kind invokes the holder's listener under its lock.
 */
package app.core;

import com.google.android.gms.ads.internal.util.zzb;

public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable4(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                zzb worker = (zzb) target;
                worker.getClass();
                worker.zza();
                return;
            case 1:
                BackgroundWorker backgroundWorker = (BackgroundWorker) target;
                // Wraps the worker again with kind 2 and hands it to the worker's own executor, so
                // the work runs there rather than on the current thread.
                IndexedRunnable runnable = new IndexedRunnable(2, backgroundWorker);
                backgroundWorker.executor.execute(runnable);
                return;
            default:
                ListenerHolder holder = (ListenerHolder) target;
                // The listener is read and called while holding the holder's lock, and a null
                // listener is skipped.
                synchronized (holder.lock) {
                    PendingCallback callback = holder.listener;
                    if (callback != null) {
                        callback.call();
                    }
                }
                return;
        }
    }
}
