package app.core;

/**
 * The status of a ResultSource2; the callers call nothing on it.
 */
public interface ResultStatus {
}
