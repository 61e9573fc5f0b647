/*
 * Keeps one EventLoop per thread: the first getCurrent call on a thread creates a
 * ThreadContextImpl bound to that thread, and later calls reuse it.
 */
package app.core;

public final class ThreadContextHolder {
    public static final ThreadLocal<EventLoop> localContext = new ThreadLocal<>();

    public static EventLoop getCurrent() {
        EventLoop result = localContext.get();

        if (result == null) {
            result = new ThreadContextImpl(Thread.currentThread());
            localContext.set(result);
        }

        return result;
    }
}
