package app.core;

/**
 * Declares no members; everything comes from EventListener itself.
 */
public final class NoopListener implements EventListener {
}
