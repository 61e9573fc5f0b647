/*
 * Captures an output object and a timestamp so that, when run later, it records an output-rendered
 * event with code 26 through the player's analytics dispatcher and, if that output is still the
 * player's current one, queues the matching listener notice and flushes the queue.
 */
package app.core;

public final class DeferredEvent implements Runnable {
    public final OutputEventSource source;
    public final Object output;
    public final long timestamp;

    public DeferredEvent(OutputEventSource source, Object output, long timestamp) {
        this.source = source;
        this.output = output;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        int i = DeviceInfo.SDK_INT;
        PlayerCore player = this.source.host.player;
        AnalyticsDispatcher analytics = player.analytics;
        Object obj = this.output;
        long j = this.timestamp;
        // One stamp is created and used both as the send argument and inside the event object, so
        // the two carry the same stamp.
        EventStamp stamp = analytics.newEventStamp();
        analytics.send(stamp, 26, new OutputRenderedEvent(stamp, obj, j));
        // listeners are only told when the output is still the current one
        if (player.currentOutput == obj) {
            ListenerQueue listeners = player.listeners;
            listeners.queueEvent(26, new OutputRenderedNotice());
            // Flushing here, right after queueing, keeps the notice from waiting in the queue
            // until some later flush.
            listeners.flushEvents();
        }
    }
}
