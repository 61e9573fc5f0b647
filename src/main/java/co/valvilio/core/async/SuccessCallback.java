/*
 * A single-method interface, so a lambda can serve as the callback.
 */
package co.valvilio.core.async;

/** Told once that a start has finished. */
public interface SuccessCallback<T> {
    void onFinished(T result);
}
