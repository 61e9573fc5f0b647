/*
 * A Future that also accepts a Runnable paired with an Executor.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableExecutorFuture<V> extends Future<V> {
   void execute(Runnable runnable, Executor executor);
}
