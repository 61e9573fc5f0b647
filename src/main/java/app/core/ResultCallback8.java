/*
 * Callback interface for received events, with a shared no-op instance. NoOpCallback only checks
 * that the source is non-null, throwing through Intrinsics when it is null, and ignores the event
 * data.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

public interface ResultCallback8
{
    void onEventReceived(EventData eventData, EventSource eventSource);

    final class NoOpCallback implements ResultCallback8
    {
        public static final NoOpCallback INSTANCE;
        
        @Override
        public final void onEventReceived(final EventData eventData, final EventSource eventSource) {
            Intrinsics.checkNotNull(eventSource, "from");
        }
        
        static {
            INSTANCE = new NoOpCallback();
        }
    }
}
