/*
 * TimeSource reporting System.currentTimeMillis, milliseconds since the Unix epoch.
 */
package app.core;

public class WallClock implements TimeSource {
	@Override
	public final long now() {
		return System.currentTimeMillis();
	}
}
