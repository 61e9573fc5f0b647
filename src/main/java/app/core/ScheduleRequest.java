package app.core;

/**
 * A request a TaskScheduleLimiter is offered; the callers call nothing on it.
 */
public interface ScheduleRequest {
}
