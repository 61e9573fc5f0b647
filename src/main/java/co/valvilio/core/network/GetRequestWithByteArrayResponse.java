/*
 * Performs a GET whose result arrives as a ByteArrayWrapper. It builds a CoreByteRequest and hands
 * it to BaseNetworkRequest, and the header methods reach back into that wrapped request to change
 * its headers.
 */
package co.valvilio.core.network;

import co.valvilio.core.util.ByteArrayWrapper;
import com.android.volley.Request;

import java.util.Map;

public class GetRequestWithByteArrayResponse extends BaseNetworkRequest<ByteArrayWrapper> {
    public GetRequestWithByteArrayResponse(final String requestUrl,
                                           final NetworkCallback<ByteArrayWrapper> callback) {
        // Defaults to not asking for a compressed response.
        this(requestUrl, callback, false);
    }

    public GetRequestWithByteArrayResponse(final String requestUrl,
                                           final NetworkCallback<ByteArrayWrapper> callback,
                                           final boolean shouldRequestCompressedResponse) {
        // A GET sends no body, so null is passed for it.
        super(new CoreByteRequest(Request.Method.GET, requestUrl, null, false, shouldRequestCompressedResponse, callback));
    }

    public void addRequestHeader(final String headerTitle, final String headerValue) {
        final Request<ByteArrayWrapper> baseRequest = getRequest();
        // Headers are applied only when the wrapped request is a SimpleGenericRequest; otherwise
        // the call has no effect.
        if (baseRequest instanceof SimpleGenericRequest) {
            ((SimpleGenericRequest) baseRequest).addRequestHeader(headerTitle, headerValue);
        }
    }

    public void setRequestHeaders(final Map<String, String> headers) {
        final Request<ByteArrayWrapper> baseRequest = getRequest();
        if (baseRequest instanceof SimpleGenericRequest) {
            ((SimpleGenericRequest) baseRequest).setRequestHeaders(headers);
        }
    }
}
