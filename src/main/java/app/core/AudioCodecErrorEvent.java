/*
 * Packages an audio codec error with its event time so a ListenerSet can later deliver it to each
 * AnalyticsListener through invoke.
 */
package app.core;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AudioCodecErrorEvent implements ListenerSet.Event {

	public final AnalyticsListener.EventTime eventTime;

	public final Exception error;

	public AudioCodecErrorEvent( AnalyticsListener.EventTime eventTime, Exception exc ) {
		this.eventTime = eventTime;
		this.error = exc;
	}

	/**
	 * Assumes every listener in the set is an AnalyticsListener; any other type makes the cast
	 * throw ClassCastException.
	 */
	@Override
	public final void invoke( Object obj ) {
		( (AnalyticsListener) obj ).onAudioCodecError( this.eventTime, this.error );
	}
}
