/*
 * Pairs an error handler with the listener object the Volley request expects.
 */
package co.valvilio.core.network;

/** Told of a failed request; L is the listener type of the underlying request library. */
public interface IErrorListener<L> {
    L getListener();

    void onErrorResponse(INetworkError error);
}
