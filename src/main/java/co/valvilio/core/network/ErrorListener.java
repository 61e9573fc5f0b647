/*
 * Adapts a Volley Response.ErrorListener to IErrorListener and keeps it for getListener;
 * onErrorResponse unwraps a BaseNetworkError to its VolleyError, while any other INetworkError, or
 * null, reaches the Volley listener as null.
 */
package co.valvilio.core.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorListener implements IErrorListener<Response.ErrorListener> {

    private final Response.ErrorListener listener;

    public ErrorListener(Response.ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public Response.ErrorListener getListener() {
        return listener;
    }

    @Override
    public void onErrorResponse(INetworkError error) {
        listener.onErrorResponse(error instanceof BaseNetworkError ? (VolleyError) ((BaseNetworkError) error).getException() : null);
    }

}
