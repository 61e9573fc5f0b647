/*
 * Runnable whose action is chosen by kind: kind 0 destroys an AdConfig target, and any other kind
 * counts down a CompletionLatch target under its lock, completing the latch when the count reaches
 * exactly zero.
 */
package app.core;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AdConfig) target).destroy();
                return;
            default:
                CompletionLatch latch = (CompletionLatch) target;
                synchronized(latch.lock) {
                    if (latch.finished) return;
                    latch.remaining--;
                    if (latch.remaining <= 0) {
                        // More runs than the count allowed drive remaining below zero, which is
                        // stored as an IllegalStateException failure rather than a second
                        // completion.
                        if (latch.remaining < 0) {
                            IllegalStateException e = new IllegalStateException();
                            synchronized(latch.lock) {
                                latch.failure = e;
                            }
                        } else {
                            latch.complete();
                        }
                    }
                }
                return;
        }
    }
}
