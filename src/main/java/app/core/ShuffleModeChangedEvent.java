/*
 * Carries an event time and a shuffle flag. When the listener set invokes it, it casts the
 * listener to AnalyticsListener and passes both values to onShuffleModeChanged.
 */
package app.core;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * A {@link ListenerDispatcher.ObjectConsumer} which notifies an {@link AnalyticsListener} that the
 * shuffle mode changed.
 */
public final class ShuffleModeChangedEvent implements ListenerSet.Event {

	public final boolean shuffleEnabled;
	public final AnalyticsListener.EventTime eventTime;

	public ShuffleModeChangedEvent(AnalyticsListener.EventTime eventTime, boolean shuffleEnabled) {
		this.eventTime = eventTime;
		this.shuffleEnabled = shuffleEnabled;
	}

	/**
	 * A listener that is not an AnalyticsListener causes a ClassCastException here.
	 */
	@Override
	public final void invoke(Object listener) {
		((AnalyticsListener) listener).onShuffleModeChanged(eventTime, shuffleEnabled);
	}
}
