package app.core;

/**
 * The result a ResultListener receives; the callers call nothing on it.
 */
public interface ConnectivityResult {
}
