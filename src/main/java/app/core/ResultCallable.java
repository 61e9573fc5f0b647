/*
 * call blocks on source's future, then puts its AppSettings result into a ResultBundle with the
 * json and response from info's ParsedResponse value.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ResultCallable implements Callable  {
    public final FutureHolder source;
    public final BackgroundDispatcher info;

    public ResultCallable(FutureHolder source, BackgroundDispatcher info) {
        this.source = source;
        this.info = info;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        return new ResultBundle((AppSettings) source.future.get(), ((ParsedResponse) info.value).json, ((ParsedResponse) info.value).response);
    }
}
