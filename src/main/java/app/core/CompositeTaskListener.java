/*
 * Counts the outcomes of a fixed number of tasks and settles one Task2 once all of them have
 * reported. Each callback updates its counter under the shared lock and then calls
 * checkCompletion, which acts only when successes, failures and cancellations together reach
 * totalTasks. A failure outranks a cancellation, and a cancellation outranks success.
 */
package app.core;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

public final class CompositeTaskListener<T> implements OnSuccessListener, OnCanceledListener, OnFailureListener {


    public int successCount;
    public int failureCount;
    public int cancelCount;
    public boolean cancelled;
    /**
     * Holds the most recent failure; a later failure replaces an earlier one.
     */
    public Exception exception;
    public final Object lock = new Object();

    public final int totalTasks;
    public final Task2 taskCompletionSource;

    public CompositeTaskListener(int totalTasks, Task2 taskCompletionSource) {
        this.totalTasks = totalTasks;
        this.taskCompletionSource = taskCompletionSource;
    }

    public final void onSuccess(Object obj) {
        synchronized (this.lock) {
            ++this.successCount;
            this.checkCompletion();
            return;
        }
    }

    public final void checkCompletion() {
        // Example: with totalTasks 3, one success, one failure and one cancel sum to 3, and the
        // stored exception wins, giving "1 out of 3 underlying tasks failed".
        if (this.successCount + this.failureCount + this.cancelCount == this.totalTasks) {
            if (this.exception != null) {
                int failed = this.failureCount;
                int total = this.totalTasks;
            	// The builder capacity is the fixed text length plus the digit counts of both
            	// numbers.
            	this.taskCompletionSource.setException(new ExecutionException((new StringBuilder(32 + String.valueOf(failed).length() + String.valueOf(total).length())).append(failed).append(" out of ").append(total).append(" underlying tasks failed").toString(), this.exception));
            } else if (this.cancelled) {
                this.taskCompletionSource.setCanceled();
            } else {
                this.taskCompletionSource.setResult((Object)null);
            }

        }
    }

    public final void onCanceled() {
        synchronized (this.lock) {
            ++this.cancelCount;
            this.cancelled = true;
            this.checkCompletion();
            return;
        }
    }

    public final void onFailure(Exception exc) {
        synchronized(this.lock) {
            ++this.failureCount;
            this.exception = exc;
            this.checkCompletion();
            return;
        }
    }

}
