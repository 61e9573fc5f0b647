package app.core;

public interface ResultCallback8
{
    void onEventReceived(EventData eventData, EventSource eventSource);

    final class NoOpCallback implements ResultCallback8
    {
        public static final NoOpCallback INSTANCE;
        
        @Override
        public final void onEventReceived(final EventData eventData, final EventSource eventSource) {
            Preconditions2.checkNotNull(eventSource, "from");
        }
        
        static {
            INSTANCE = new NoOpCallback();
        }
    }
}
