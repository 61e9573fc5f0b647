package app.core;

/**
 * The result a ResultHolder keeps; the callers call nothing on it.
 */
public interface HeldResult {
}
