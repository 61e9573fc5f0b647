package app.core;

/**
 * A configuration that can be joined with another of its kind; its callers call nothing on it.
 */
public interface Mergeable<T> {
}
