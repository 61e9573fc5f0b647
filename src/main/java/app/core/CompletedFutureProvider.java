package app.core;
import com.google.common.util.concurrent.ListenableFuture;

/** Returns the same shared future for every input. */
public final class CompletedFutureProvider implements FutureFunction {
  @Override
  public final ListenableFuture zza(Object input) {
    // The input must be a RequestInfo or null, or the cast throws; it is otherwise unused.
    RequestInfo requestInfo = (RequestInfo) input;
    return FutureResults.NULL_FUTURE;
  }
}
