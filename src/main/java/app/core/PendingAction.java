package app.core;

/**
 * The action a PendingHolder keeps; the callers call nothing on it.
 */
public interface PendingAction {
}
