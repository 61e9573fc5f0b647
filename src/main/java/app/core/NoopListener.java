package app.core;

/**
 * Takes every event and does nothing with it.
 */
public final class NoopListener implements EventListener {
    @Override
    public void onEvent(BroadcastEvent broadcastEvent) {
    }
}
