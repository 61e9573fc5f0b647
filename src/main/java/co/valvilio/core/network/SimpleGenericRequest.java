/*
 * Base Volley request with a fixed byte body and a lazily built header map; subclasses supply
 * handleResponseData, which deliverResponse calls with each parsed result. Failures take two
 * routes: parseNetworkError first passes the raw error to an optional error callback, then the
 * listener made in the constructor wraps the delivered error in a BaseNetworkError for the
 * NetworkCallback. Every header change re-runs extractBodyContentType, which moves one key out of
 * the map into bodyContentType.
 */
package co.valvilio.core.network;

import co.valvilio.core.async.ICallback;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class SimpleGenericRequest<T> extends Request<T> {

    private static final long HEADER_KEY = -4677453413855217181L;

    private final byte[] body;
    private Map<String, String> headers;
    private String bodyContentType;
    private ICallback<Exception> errorCallback;

    SimpleGenericRequest(int method, String url, byte[] body, NetworkCallback<T> callback) {
        // The listener captures callback, so with a null callback errors reach only errorCallback.
        super(method, url, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                if (callback != null) callback.onError(new BaseNetworkError(error));
            }
        });
        this.body = body;
    }

    protected void setErrorCallback(ICallback<Exception> errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void addRequestHeader(String key, String value) {
        // Fetching through getHeaders first copies Volley's defaults into the map, so they stay
        // alongside the added entry.
        headers = getHeaders();
        headers.put(key, value);
        extractBodyContentType();
    }

    public void setRequestHeaders(Map<String, String> headers) {
        this.headers = getHeaders();
        this.headers.putAll(headers);
        extractBodyContentType();
    }

    // Moves the content type header out of the header map so it is reported through getBodyContentType().
    private void extractBodyContentType() {
        // headers stays null until a header has been added or getHeaders has built the map.
        if (headers == null) return;
        if (headers.containsKey(decryptHeaderKey("")
                                                            .intern())) {
            bodyContentType = headers.get(decryptHeaderKey("")
                    .intern());
            headers.remove(decryptHeaderKey("")
                    .intern());
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // The same map is returned on every later call, so entries added earlier are kept.
        if (headers != null) return headers;
        try {
            Map<String, String> defaultHeaders = super.getHeaders();
            headers = new HashMap<>();
            headers.putAll(defaultHeaders);
            return headers;
        } catch (AuthFailureError e) {
            // headers stays null here, so the next call tries Volley's defaults again.
            return Collections.emptyMap();
        }
    }

    @Override
    public String getBodyContentType() {
        // Falls back to Volley's default when no header supplied a body content type.
        return bodyContentType != null ? bodyContentType : super.getBodyContentType();
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Volley calls this before delivering the error, so errorCallback sees the raw error
        // before the NetworkCallback does.
        if (errorCallback != null) errorCallback.onFinished(volleyError);
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected final void deliverResponse(T response) {
        // Being final, this always routes a response through handleResponseData.
        handleResponseData(response);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    abstract void handleResponseData(T response);

    // Decodes an obfuscated string; the first char is the per-string salt.
    private static String decryptHeaderKey(String obfuscatedString) {
        char[] key = obfuscatedString != null ? obfuscatedString.toCharArray() : (char[]) null;
        char salt = key[0];
        char[] resultChars = new char[key.length - 1];
        // Each char after the salt is XORed with the salt times its index and with HEADER_KEY,
        // then truncated to a char.
        for (int i = 1; i < key.length; ++i) {
            resultChars[i - 1] = (char) (key[i] ^ salt * i ^ HEADER_KEY);
        }
        return new String(resultChars);
    }

}
