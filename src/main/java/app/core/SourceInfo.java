package app.core;

/**
 * The source a MediaSnapshot was taken from; its callers call nothing on it.
 */
public interface SourceInfo {
}
