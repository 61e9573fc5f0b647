/*
 * Passes network events from a background worker on to an optional state machine. The static
 * helpers and setStateMachine all synchronize on the shared lock, so a state machine that is
 * swapped in or cleared to null is seen consistently. Events that arrive while no state machine is
 * set are dropped.
 */
package app.core;
import com.google.android.exoplayer2.util.EventLogger;

public final class ConnectionWorker {
   public final Object lock = new Object();
   public final NetworkStateReader connection;
   public final Logger2 logger;
   public StateMachine stateMachine;
   public Thread worker;
   public boolean isConnected;
   public boolean isStopped;

   public ConnectionWorker(NetworkStateReader connection, Logger2 logger) {
      this.connection = connection;
      this.logger = logger;
   }

   /**
    * Records a NETWORK_STATE_CHANGED event that carries the given value as its DETAILED_STATE
    * attribute, timestamped with the state machine's current time.
    */
   public static void notifyDetailedState(ConnectionWorker connectionWorker, int detailedState) {
      synchronized (connectionWorker.lock) {
         StateMachine stateMachine = connectionWorker.stateMachine;
         if (stateMachine != null) {
            TaskEvent.Attribute attribute = new TaskEvent.Attribute(detailedState, "DETAILED_STATE");
            EventLogger eventLogger = stateMachine.eventLogger;
            TaskEvent.Attribute[] attributes = {attribute};
            long time = stateMachine.now();
            ((TaskEventLogger)eventLogger).logEvent("NETWORK_STATE_CHANGED", attributes, time);
         }
      }
   }

   public static void dispatchEvent(ConnectionWorker connectionWorker, Event event) {
      synchronized (connectionWorker.lock) {
         Listener2 listener = connectionWorker.stateMachine;
         if (listener != null) {
            listener.onEvent(event);
         }
      }
   }

   /**
    * Runs without the lock and only interrupts the thread; it does not wait for the thread to
    * finish.
    */
   public final void stopWorker() {
      if (this.worker != null && this.worker.isAlive()) {
         this.worker.interrupt();
      }
   }

   public final void setStateMachine(StateMachine stateMachine) {
      synchronized (this.lock) {
         this.stateMachine = stateMachine;
      }
   }
}
