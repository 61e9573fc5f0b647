/*
 * Listener-set consumer that passes the target's id and the stored index to each consumer it is
 * invoked with, after casting that consumer to u2cb.
 */
package app.core;

public final class ExperimentListener implements ListenerSet.ObjectConsumer {
   public final ExperimentTarget target;
   public final int index;

   public ExperimentListener(ExperimentTarget target, int index) {
      this.target = target;
      this.index = index;
   }

   @Override
   public final void invoke(Object consumer) {
      ((com.google.android.exoplayer2.u2b9.u2cb)consumer).ˈ(this.target.id, this.index);
   }
}
