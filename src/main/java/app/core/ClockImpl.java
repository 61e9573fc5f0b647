/*
 * Returns wall-clock milliseconds since the epoch, which jump when the device time is changed.
 */
package app.core;

/**
 * The TimeSource that reads the system clock.
 */
public final class ClockImpl extends TimeSource {
    @Override
    public long nowMillis() {
        return System.currentTimeMillis();
    }
}
