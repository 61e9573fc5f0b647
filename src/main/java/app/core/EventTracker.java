/*
 * Contract for logging events, start and stop signals, user ids, properties and screens.
 */
package app.core;

public interface EventTracker {

	void logEvent( String str );

	void onStart();

	void onStop();

	void setUserId( String str );

	void setProperty( String str, String str2 );

	void trackScreen( String str );
}
