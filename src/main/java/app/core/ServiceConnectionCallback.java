package app.core;

/**
 * Told of a messenger connection made by MessengerCallback; the callers call nothing on it.
 */
public interface ServiceConnectionCallback {
}
