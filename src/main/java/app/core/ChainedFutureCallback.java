/*
 * Handles the outcome of a batch load. On failure it fails the shared ResultHolder and queues
 * follow-up work for the coordinator on the shared AppExecutors executor. On success it runs the
 * returned futures one after another on the coordinator's executor, puts a fallback in front of
 * every step, and ends with a completion callback.
 */
package app.core;
import com.google.android.gms.common.api.ResultCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class ChainedFutureCallback implements ResultCallback {
    public final Object future;
    public final Object owner;

    /**
     * The first argument becomes owner and must be an AdLoadCoordinator; the second becomes future
     * and must be a ResultHolder. Any other types fail with ClassCastException inside the
     * callbacks.
     */
    public ChainedFutureCallback(Object obj, Object obj2) {
        this.future = obj2;
        this.owner = obj;
    }

    @Override
    public void onFailure(Throwable th) {
        Executor executor;
        ((ResultHolder) this.future).fail(th);
        AdLoadCoordinator coordinator = (AdLoadCoordinator) this.owner;
        executor = AppExecutors.shared;
        executor.execute(new IndexedRunnable(1, coordinator));
    }

    @Override
    public void onSuccess(Object obj) {
        AdBatchResult adserver360;
        Executor executor;
        adserver360 = (AdBatchResult) obj;
        List list = adserver360.futures;
        ResultHolder holder = (ResultHolder) this.future;
        AdLoadCoordinator coordinator = (AdLoadCoordinator) this.owner;
        executor = coordinator.executor;
        // A null or empty list skips chaining entirely and passes the holder straight to
        // IndexedTask.
        if (list == null || list.isEmpty()) {
            executor.execute(new IndexedTask(1, holder));
            return;
        }
        // Chain each future after the previous one, recovering from failures along the way
        Iterator adserver360Iterator = list.iterator();
        ResultFuture chained = ImmediateResult.NONE;
        while (adserver360Iterator.hasNext()) {
            ResultFuture next = (ResultFuture) adserver360Iterator.next();
            // With futures f1 and f2 the chain is step(f2) after recover(step(f1) after
            // recover(NONE)), so a failed step is routed to FallbackHandler before the next step
            // starts.
            chained = TaskCompat.chain(TaskCompat.recover(chained, Throwable.class, new FallbackHandler(holder), executor), new NextStepFunction(coordinator, holder, next), executor);
        }
        CompletionCallback completion = new CompletionCallback(coordinator, holder);
        chained.addListener(new CallbackRunnable(chained, 0, completion), executor);
    }
}
