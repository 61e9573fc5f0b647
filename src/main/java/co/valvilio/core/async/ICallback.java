/*
 * An abstract class rather than an interface, so an implementation cannot extend another class.
 */
package co.valvilio.core.async;

/**
 * Receives the result of an asynchronous call, or the error that ended it.
 *
 * @param <R> type of the result
 */
public abstract class ICallback<R> {
    public abstract void onFinished(R result);

    public abstract void onError(Throwable error);
}
