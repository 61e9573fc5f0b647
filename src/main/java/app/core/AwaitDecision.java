/*
 * Resumes a wrapped continuation along one of three paths, chosen by an int flag that changes only
 * through an atomic field updater. A resume call that finds the flag at 0 swaps it to 2 and
 * dispatches nothing. Finding 1, it dispatches the recovered state through the intercepted
 * continuation. Any other value throws.
 */
package app.core;
import kotlinx.coroutines.scheduling.TaskContext;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AwaitDecision<T> extends ScopedContinuation<T> {
   /**
    * The name string must match the volatile field below exactly, or newUpdater fails when the
    * class initializes.
    */
   public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(AwaitDecision.class, "_decision$volatile");
   private volatile int _decision$volatile;

   // Always throws
   public AwaitDecision() {
      super(null, null);
      throw null;
   }

   @Override
   public final void resume(Object state) {
      this.tryResume(state);
   }

   @Override
   public final void tryResume(Object state) {
      AtomicIntegerFieldUpdater updater;
      do {
         updater = DECISION_UPDATER;
         int decision = updater.get(this);
         if (decision != 0) {
            if (decision != 1) {
               throw new IllegalStateException("Already resumed");
            }
            TaskContinuation intercepted = ContinuationUtils.intercepted(continuation);
            ResumeDispatcher.resumeCancellable(ResultStates.recover(state), intercepted);
            return;
         }
      } while (!updater.compareAndSet(this, 0, 2));
   }

   public AwaitDecision(TaskContinuation continuation, TaskContext context) {
      super(continuation, context);
   }
}
