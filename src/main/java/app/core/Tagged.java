package app.core;

/**
 * Declares no members of its own; it only extends Marker.
 */
public interface Tagged extends Marker {
}
