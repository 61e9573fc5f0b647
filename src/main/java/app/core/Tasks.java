/*
 * Provides a single-thread background executor and a blocking wait on an Event2 task that can be
 * called from any thread, including the main thread. The wait registers a latch listener through
 * that executor, blocks for a bounded time, then turns the task's state into a normal return or an
 * exception.
 */
package app.core;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public final class Tasks {
    public static final ExecutorService backgroundExecutor;

    static {
        AtomicLong currentId = new AtomicLong(1);

        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(currentId);

        ThreadPoolExecutor.DiscardPolicy policy = new ThreadPoolExecutor.DiscardPolicy();

        // One core and one maximum thread with an unbounded queue run tasks one at a time in
        // order; DiscardPolicy only matters after shutdown, when new tasks are dropped silently,
        // and the unconfigurable wrapper stops callers from changing pool settings.
        ExecutorService executor = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), namedThreadFactory, policy));

        TimeUnit timeUnit = TimeUnit.SECONDS;

        // The hook thread is given the executor and runs when the JVM shuts down.
        Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownTask(executor), "Crashlytics Shutdown Hook for " + "awaitEvenIfOnMainThread task continuation executor") );
        backgroundExecutor = executor;
    }

    @Deprecated
    public static void awaitEvenIfOnMainThread(Event2 task) throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);

        task.addOnCompleteListener(backgroundExecutor, new CompletionListener(latch));

        boolean onMainThread = (Looper.getMainLooper() == Looper.myLooper());

        // shorter wait on the main thread
        if(onMainThread) {
            // The await result is ignored, so after a timeout the checks below still run; they
            // throw TimeoutException if the task is neither successful, canceled nor failed.
            latch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            latch.await(4000, TimeUnit.MILLISECONDS);
        }

        if(task.isSuccessful()) {
            // The result is fetched but discarded; a successful task returns normally.
            task.getResult();
        } else if(task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else {
            if(!task.hasException()) {
                throw new TimeoutException();
            }

            // A failed task's exception is rethrown wrapped in IllegalStateException.
            throw new IllegalStateException(task.getException());
        }
    }
}
