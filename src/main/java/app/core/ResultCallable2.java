/*
 * Callable that, on each call, wraps the provider's log field, as read at that moment, in a new
 * LogHandle.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ResultCallable2 implements Callable {
    public final LogProvider provider;

    public ResultCallable2(LogProvider logProvider) {
        this.provider = logProvider;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return new LogHandle(this.provider.log);
    }
}
