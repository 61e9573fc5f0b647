/*
 * Adapts a Volley Request to the IRequest interface by forwarding each call to the wrapped
 * request, which callers can also reach directly through getRequest. The setters return this so
 * calls can be chained. AuthFailureError from the body or header getters is reported and turned
 * into a null return.
 */
package co.valvilio.core.network;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.async.ICallback;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.util.Map;

class RequestWrapper<T> implements IRequest<T, Request<T>> {

    private final Request<T> mBaseRequest;

    RequestWrapper(final Request<T> request) {
        mBaseRequest = request;
    }

    @Override
    public byte[] getRequestBody() {
        try {
            // Volley's getBody may throw AuthFailureError; it is reported and null is returned, so
            // callers must handle a null body.
            return mBaseRequest.getBody();
        } catch (AuthFailureError e) {
            CaughtExceptionManager.handleException(e);
            return null;
        }
    }

    @Override
    public String getRequestBodyContentType() {
        return mBaseRequest.getBodyContentType();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        try {
            // Same handling as the body: on AuthFailureError the caller gets null instead of a
            // header map.
            return mBaseRequest.getHeaders();
        } catch (AuthFailureError e) {
            CaughtExceptionManager.handleException(e);
            return null;
        }
    }

    @Override
    public boolean isRequestCanceled() {
        return mBaseRequest.isCanceled();
    }

    @Override
    public void cancelRequest() {
        mBaseRequest.cancel();
    }

    @Override
    public String getRequestCacheKey() {
        return mBaseRequest.getCacheKey();
    }

    @Override
    public int getRequestSequence() {
        return mBaseRequest.getSequence();
    }

    @Override
    public IRequest<?, ?> setRequestSequence(int sequenceNumber) {
        mBaseRequest.setSequence(sequenceNumber);
        return this;
    }

    @Override
    public int getRequestTrafficStatsTag() {
        return mBaseRequest.getTrafficStatsTag();
    }

    @Override
    public Object getRequestTag() {
        return mBaseRequest.getTag();
    }

    @Override
    public IRequest<?, ?> setRequestTag(Object tag) {
        mBaseRequest.setTag(tag);
        return this;
    }

    @Override
    public IRequest<?, ?> setRequestRetryPolicy(IRetryPolicy policy) {
        // The Volley policy is unwrapped through getPolicy, so a null policy argument throws
        // NullPointerException here.
        mBaseRequest.setRetryPolicy(policy.getPolicy());
        return this;
    }

    @Override
    public IRetryPolicy getRetryPolicy() {
        // A new wrapper around the current Volley policy is created on each call, so two calls
        // return different objects for the same policy.
        return new RetryRequestPolicy<>(mBaseRequest.getRetryPolicy());
    }

    @Override
    public int getTimeoutMs() {
        return mBaseRequest.getTimeoutMs();
    }

    @Override
    public IRequest<?, ?> setRequestShouldCache(boolean shouldCache) {
        mBaseRequest.setShouldCache(shouldCache);
        return this;
    }

    @Override
    public Request<T> getRequest() {
        return mBaseRequest;
    }

    @Override
    public boolean shouldCache() {
        return mBaseRequest.shouldCache();
    }

    @Override
    public void setErrorCallback(ICallback<Exception> exceptionICallback) {

    }
}
