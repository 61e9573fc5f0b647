/*
 * Runs work on a wrapped ExecutorService in two ways. execute hands a command straight to the
 * service. submitRunnable and submitCallable add work to one chain held in lastTask, with lock
 * guarding it. Each submit continues from the task stored by the submit before it, then becomes
 * the new tail.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ChainedTaskExecutor implements Executor {

  public final ExecutorService executorService;

  public final Object lock = new Object();
  // Each submitted task is chained onto the previously submitted one.
  public Event2<?> lastTask = TaskHelper.completed(null);

  public ChainedTaskExecutor(final ExecutorService executorService) {
    this.executorService = executorService;
  }

  @Override
  public final void execute(final Runnable command) {
    // Goes around the chain, so this command is not ordered against submitted tasks.
    executorService.execute(command);
  }

  public final Event2<Void> submitRunnable(final Runnable runnable) {
    // Reading and replacing lastTask under one lock stops two concurrent submits from continuing
    // the same tail, which would drop one of them from the chain.
    synchronized (lock) {
      final Event2<Void> task = lastTask.continueWith(
          executorService,
          new RunnableTask(runnable));
      lastTask = task;
      return task;
    }
  }

  public final Event2 submitCallable(final Job job) {
    synchronized (lock) {
      lastTask = lastTask.continueWith(
              executorService,
              new CallableTask(job));
      return lastTask;
    }
  }
}
