/*
 * Runnable that delivers one load-error event later. It captures the holder of the listener, a
 * pair identifying the media period, the load event info, the media load data, the IOException and
 * a canceled flag. When run, it passes all of them to the listener reached through the holder's
 * this$0.ʽ field.
 */
package app.core;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import android.util.Pair;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.u1427;

import java.io.IOException;

public final class MediaLoadErrorTask implements Runnable {
   public final u1427.u2ca mediaSourceEventListener;
   public final Pair mediaPeriodId;
   public final LoadEventInfo loadEventInfo;
   public final MediaLoadData mediaLoadData;
   public final IOException error;
   public final boolean wasCanceled;

   public MediaLoadErrorTask(u1427.u2ca mediaSourceEventListener, Pair mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
      this.mediaSourceEventListener = mediaSourceEventListener;
      this.mediaPeriodId = mediaPeriodId;
      this.loadEventInfo = loadEventInfo;
      this.mediaLoadData = mediaLoadData;
      this.error = error;
      this.wasCanceled = wasCanceled;
   }

   @Override
   public final void run() {
      // The listener is looked up when the task runs, not when it is built, so it is whatever the
      // enclosing object holds at that moment.
      com.google.android.exoplayer2.source.u37a listener = this.mediaSourceEventListener.this$0.ʽ;
      // The untyped pair is unpacked here: first must be an Integer and second a MediaSource.u2cb,
      // otherwise the casts throw ClassCastException.
      listener.ՙ((Integer)this.mediaPeriodId.first, (MediaSource.u2cb)this.mediaPeriodId.second, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled);
   }
}
