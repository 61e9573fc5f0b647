/*
 * Runnable whose run does nothing and whose string form is its owner task's toString. setOwner
 * records a thread as the exclusive owner kept by AbstractOwnableSynchronizer.
 */
package app.core;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnableRunnable extends AbstractOwnableSynchronizer implements Runnable
{
    public final Task owner;
    
    public OwnableRunnable(final Task owner) {
        this.owner = owner;
    }
    
    public static void setOwner(final OwnableRunnable runnable, final Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }
    
    @Override
    public final void run() {
    }
    
    @Override
    public final String toString() {
        return this.owner.toString();
    }
}
