/*
 * Wraps the JVM default thread factory and gives each new thread a fixed prefix followed by a
 * counter.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GadsThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * Starts at 1 and is atomic, so concurrent newThread calls get distinct names: gads-1, gads-2
     * and so on.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = defaultFactory.newThread(r);
        t.setName("gads-" + threadCounter.getAndIncrement());
        return t;
    }
}
