/*
 * Delivers one load event to the owner's event listener when run, so the call can be posted to
 * another thread. The pair's first element is passed as an Integer and its second as a
 * MediaPeriodId; the load info and media data are passed on unchanged.
 */
package app.core;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

import android.util.Pair;

public final class ResultDispatchRunnable implements Runnable {
    public final EventForwarder host;
    public final Pair resultPair;
    public final LoadEventInfo responseCallback;
    public final MediaLoadData request;

    public ResultDispatchRunnable(EventForwarder forwarder, Pair pair, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.host = forwarder;
        this.resultPair = pair;
        this.responseCallback = loadEventInfo;
        this.request = mediaLoadData;
    }

    @Override
    public final void run() {
        this.host.owner.eventListener.dispatchLoadEvent((Integer) this.resultPair.first, (MediaPeriodId) this.resultPair.second, this.responseCallback, this.request);
    }
}
