/*
 * Holds two objects and uses them in one of two ways, depending on which interface is called.
 * invoke treats them as an ExoPlayer event time and playback error and reports that error change
 * to the AnalyticsListener passed in. consume treats both as result handlers and gives the same
 * result to each. The creator must fill the fields to match the interface that will be called,
 * otherwise the casts throw ClassCastException.
 */
package app.core;
import com.google.android.gms.common.api.Result;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

// Shared callback: the fields hold either an event time and an error, or two result handlers.
public final class ListenerPair implements ListenerDispatcher.ObjectConsumer, ResultSink.Handler {
    public final Object firstListener;
    public final Object secondListener;

    public ListenerPair(final Object firstListener, final Object secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    public void invoke(final Object o) {
        final Object first = this.firstListener;
        final Object second = this.secondListener;
        final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)first;
        final PlaybackException playbackError = (PlaybackException)second;
        final AnalyticsListener analyticsListener = (AnalyticsListener)o;
        analyticsListener.onPlayerErrorChanged(eventTime, playbackError);
    }

    @Override
    public void consume(final Result result) {
        final ResultSink.Handler firstHandler = (ResultSink.Handler)this.firstListener;
        final ResultSink.Handler secondHandler = (ResultSink.Handler)this.secondListener;
        // The first handler runs before the second, and if it throws, the second is never called.
        firstHandler.consume(result);
        secondHandler.consume(result);
    }
}
