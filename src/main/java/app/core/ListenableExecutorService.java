/*
 * Executor service that adds submit methods for callables and runnables returning Guava
 * ListenableFuture results.
 */
package app.core;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface ListenableExecutorService extends ExecutorService {
	ListenableFuture submitCallable(Callable callable);
	ListenableFuture submitRunnable(Runnable runnable);

}
