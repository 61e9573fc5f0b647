/*
 * Has only these two values, with none for a running or finished task.
 */
package app.core;

/**
 * Where a scheduled task stands: not scheduled, or waiting for its triggers.
 */
public enum TaskStatus {
    UNSCHEDULED,
    WAITING_FOR_TRIGGERS
}
