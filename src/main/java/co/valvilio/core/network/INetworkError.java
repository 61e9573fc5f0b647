/*
 * Read-only view of a failed exchange; the type parameter E bounds the exception an implementation
 * carries.
 */
package co.valvilio.core.network;

import java.util.Map;

/** The failure of a network request: status, body and headers of the answer, if there was one. */
public interface INetworkError<E extends Exception> {
    long getNetworkTimeMs();

    int getStatusCode();

    byte[] getResponseBody();

    Map<String, String> getResponseHeaders();
}
