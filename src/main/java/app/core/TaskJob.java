/*
 * Declares a job that lives as a TaskContext element. It can be started, cancelled with a
 * CancellationException, and linked to parent and child tasks. Registered handlers return a
 * JobHandle, and Key.instance is its shared lookup key.
 */
package app.core;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.CancellationException;

public interface TaskJob extends TaskContext.Element {
   JobHandle registerHandler(boolean onCancelling, boolean invokeImmediately, JobListenerNode node);

   boolean start();

   boolean isCancelled();

   TaskJob getParent();

   boolean isRunning();

   ChildLink attachChild(ChildTask child);

   void cancelWith(CancellationException cause);

   CancellationException getCancellation();

   JobHandle invokeOnCompletion(Function1<? super Throwable, UnitValue> h);

   public static final class Key implements TaskContext.Key<TaskJob> {
      public static final TaskJob.Key instance = new TaskJob.Key();
   }
}
