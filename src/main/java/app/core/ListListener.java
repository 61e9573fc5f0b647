/*
 * Listener-set consumer that hands the same stored list to every consumer it is invoked with,
 * after casting it to u2cb.
 */
package app.core;

import java.util.List;

public final class ListListener implements ListenerSet.ObjectConsumer {
   public final List items;

   public ListListener(List items) {
      this.items = items;
   }

   @Override
   public final void invoke(Object consumer) {
      List items = this.items;
      ((com.google.android.exoplayer2.u2b9.u2cb)consumer).ᐩ(items);
   }
}
