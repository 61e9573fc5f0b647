/*
 * Completes at most once: only the caller whose compare-and-set from null succeeds releases
 * waiters, and obj is ignored.
 */
package app.core;

public final class CompletableState extends CompletableBase {
    public final boolean tryComplete(Object obj) {
        if (!CompletableBase.STATE_UPDATER.compareAndSet(this, null, CompletableBase.COMPLETED)) {
            return false;
        }
        CompletableBase.releaseWaiters(this);
        return true;
    }
}
