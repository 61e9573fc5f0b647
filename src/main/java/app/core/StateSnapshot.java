package app.core;

/**
 * The state a StateProvider hands out; the callers call nothing on it.
 */
public interface StateSnapshot {
}
