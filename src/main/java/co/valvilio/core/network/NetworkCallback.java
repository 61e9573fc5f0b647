/*
 * Generic listener keyed by the parsed answer type T; errors arrive as the raw INetworkError.
 */
package co.valvilio.core.network;

import java.util.Map;

/** Receives the headers, then the parsed answer or the error, of a network request. */
public interface NetworkCallback<T> {
    void onHeaders(Map<String, String> headers);

    void onFinished(T result);

    void onError(INetworkError error);
}
