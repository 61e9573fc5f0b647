/*
 * The latch counts down once, and the value is set before countDown, so a woken await sees it. Any
 * later complete call overwrites the value.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

/** A one-time signal with a value: await() blocks until complete() has been called. */
public final class PendingSignal<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private T value;

    public void complete(T value) {
        this.value = value;
        latch.countDown();
    }

    public T await() throws InterruptedException {
        latch.await();
        return value;
    }
}
