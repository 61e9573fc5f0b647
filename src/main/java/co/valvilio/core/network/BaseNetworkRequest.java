/*
 * Wraps a single Volley Request behind the IRequest interface, and most methods forward straight
 * to the wrapped request. The constructor rejects a request whose URL is null or empty. Setters
 * change the wrapped request in place and return this, so calls can be chained. Retry policies are
 * converted both ways: RetryRequestPolicy wraps outgoing policies and getPolicy() unwraps incoming
 * ones. AuthFailureError from the body or header lookups goes to CaughtExceptionManager and
 * becomes a null return.
 */
package co.valvilio.core.network;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.async.ICallback;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.util.Map;

class BaseNetworkRequest<T> implements IRequest {
    private final Request<T> mVolleyRequest;
    private static long xorKey = 3340616095014919959L;
    /**
     * The URL is checked only at construction, and null is tested before length so that length()
     * is never called on null.
     */
    BaseNetworkRequest(Request<T> request) {
        mVolleyRequest = request;
        if (request.getUrl() == null) {
            throw new NullPointerException(decryptString("").intern());
        }
        if (request.getUrl().length() == 0) {
            throw new IllegalArgumentException(decryptString("").intern());
        }
    }

    @Override
    public Request<T> getRequest() {
        return mVolleyRequest;
    }

    @Override
    public byte[] getRequestBody() {
        // Returns null when Volley raises AuthFailureError, so callers must handle a null body.
        try {
            return mVolleyRequest.getBody();
        } catch (AuthFailureError ex) {
            CaughtExceptionManager.handleException(ex);
        }
        return null;
    }

    @Override
    public IRetryPolicy getRetryPolicy() {
        // Builds a new wrapper on every call, so two calls return distinct objects around the same
        // Volley policy.
        return new RetryRequestPolicy(mVolleyRequest.getRetryPolicy());
    }

    @Override
    public String getRequestBodyContentType() {
        return mVolleyRequest.getBodyContentType();
    }

    // The first char is the per-string key; every following char is XORed with its index times that key and the fixed key.
    private static String decryptString(String encryptedString) {
        // The output is one char shorter than the input. For i = 1 the first payload char is XORed
        // with y and the fixed key, and for i = 2 with 2·y and the key. The cast to char keeps
        // only the low 16 bits of the long result.
        char[] x = encryptedString.toCharArray();
        char y = x[0];
        char[] result = new char[x.length - 1];
        for (int i = 1; i < x.length; i ++) {
            result[i - 1] = (char) (x[i] ^ (i * y) ^ xorKey);
        }
        return new String(result);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // As with the body, a failed header lookup yields null rather than an exception.
        try {
            return mVolleyRequest.getHeaders();
        } catch (AuthFailureError ex) {
            CaughtExceptionManager.handleException(ex);
        }
        return null;
    }

    @Override
    public boolean isRequestCanceled() {
        return mVolleyRequest.isCanceled();
    }

    @Override
    public void cancelRequest() {
        mVolleyRequest.cancel();
    }

    @Override
    public String getRequestCacheKey() {
        return mVolleyRequest.getCacheKey();
    }

    @Override
    public int getRequestSequence() {
        return mVolleyRequest.getSequence();
    }

    @Override
    public IRequest<?, ?> setRequestSequence(int sequence) {
        mVolleyRequest.setSequence(sequence);
        return this;
    }

    @Override
    public int getRequestTrafficStatsTag() {
        return mVolleyRequest.getTrafficStatsTag();
    }

    @Override
    public Object getRequestTag() {
        return mVolleyRequest.getTag();
    }

    @Override
    public IRequest<?, ?> setRequestTag(Object tag) {
        mVolleyRequest.setTag(tag);
        return this;
    }

    @Override
    public IRequest<?, ?> setRequestRetryPolicy(IRetryPolicy retryPolicy) {
        // retryPolicy must be non-null, and only its unwrapped Volley policy is stored.
        mVolleyRequest.setRetryPolicy(retryPolicy.getPolicy());
        return this;
    }

    @Override
    public IRequest<?, ?> setRequestShouldCache(boolean shouldCache) {
        mVolleyRequest.setShouldCache(shouldCache);
        return this;
    }

    @Override
    public boolean shouldCache() {
        return mVolleyRequest.shouldCache();
    }

    @Override
    public void setErrorCallback(ICallback callback) {
        // Only requests derived from SimpleGenericRequest can take an error callback; for any
        // other request the callback is silently dropped.
        if (mVolleyRequest instanceof SimpleGenericRequest) {
            ((SimpleGenericRequest)mVolleyRequest).setErrorCallback(callback);
        }
    }

    @Override
    public int getTimeoutMs() {
        return mVolleyRequest.getTimeoutMs();
    }

}
