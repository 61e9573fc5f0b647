/*
 * Runnable that chooses its work by type. Type 0 releases and closes a ReleasableHolder's
 * resource. Type 1 reports a MobileAds initialization timeout if the tracker has not finished. Any
 * other value emits ErrorEvent.create(6, null, null) through an EventDispatcher's sink.
 */
package app.core;

import com.google.android.gms.ads.internal.zzv;

public final class TaskRunner implements Runnable {
  public final int type;
  public final Object payload;

  public TaskRunner(int type, Object payload) {
    this.type = type;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (type) {
    case 0:
      ReleasableHolder holder = (ReleasableHolder) payload;
      Releasable releasable = holder.resource;
      if (releasable == null) {
        return;
      }
      // The released flag keeps release from running twice, but close still runs on every pass
      // with a non-null resource.
      if (!holder.released) {
        releasable.release();
        holder.released = true;
      }
      holder.resource.close();
      return;

    case 1:
      InitializationTracker initTracker = (InitializationTracker) payload;
      synchronized (initTracker) {
        if (!initTracker.finished) {
          // Milliseconds since startTime, narrowed to int.
          int elapsed = (int) (zzv.zzC().currentTimeMillis() - initTracker.startTime);
          initTracker.logEvent("com.google.android.gms.ads.MobileAds", elapsed, "Timeout.", false);
          initTracker.reporter.report("com.google.android.gms.ads.MobileAds", "timeout");
          initTracker.tracker.track("com.google.android.gms.ads.MobileAds", "timeout");
          initTracker.callback.onError(new Exception());
        }
      }
      return;

    default:
      ((EventDispatcher) payload).sink.emit(ErrorEvent.create(6, null, null));
      return;
    }
  }
}
