/*
 * For each listener passed to accept, calls AnalyticsListener.onEvents with the stored player and
 * an Events object. That object is built from the given flags and a field of the stored holder.
 * Every listener must be an AnalyticsListener.
 */
package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class PlayerEventsAdapter implements ListenerDispatcher.BiObjectConsumer
{
    public final com.google.android.exoplayer2.analytics.u2ca eventListenerHolder;
    public final Player player;
    
    public PlayerEventsAdapter(final com.google.android.exoplayer2.analytics.u2ca eventListenerHolder, final Player player) {
        this.eventListenerHolder = eventListenerHolder;
        this.player = player;
    }
    
    @Override
    public final void accept(final Object o, final EventFlags eventFlags) {
        ((AnalyticsListener)o).onEvents(this.player, new AnalyticsListener.Events(eventFlags, this.eventListenerHolder.ᵎ));
    }
}
