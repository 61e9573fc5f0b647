package app.core;

/**
 * Where an Overlay comes from; the callers call nothing on it.
 */
public interface OverlaySource {
}
