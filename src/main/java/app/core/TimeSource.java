/*
 * Abstract millisecond clock that holds a shared default ClockImpl instance.
 */
package app.core;

public abstract class TimeSource {
    public static final ClockImpl DEFAULT_CLOCK = new ClockImpl();

    public abstract long nowMillis();

    public TimeSource() {
    }
}
