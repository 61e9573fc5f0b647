/*
 * Marks a wrapped Volley request whose response is JSON; only the network package can construct
 * one.
 */
package co.valvilio.core.network;

import com.android.volley.Request;

/** A request whose answer is JSON. */
public class BaseJsonRequest<T> extends BaseNetworkRequest<T> {
    BaseJsonRequest(Request<T> request) {
        super(request);
    }
}
