/*
 * Contract for gating schedule requests, with a timeout setting and a busy check.
 */
package app.core;

public interface TaskScheduleLimiter {
    long getScheduledTime();
    long getNextScheduleTime();
    boolean isBusy();
    void setTimeout(long timeoutMillis);
    boolean tryAdd(ScheduleRequest request);
}
