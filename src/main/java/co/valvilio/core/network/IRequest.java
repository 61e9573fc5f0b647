/*
 * Wraps a Volley Request P so the network manager can queue it while reading its body, headers,
 * cache key, sequence, tag, retry policy and cancellation state through one type.
 */
package co.valvilio.core.network;

import co.valvilio.core.async.ICallback;

import com.android.volley.Request;

import java.util.Map;

/** A request that the network manager queues: T is its answer, P the underlying request. */
public interface IRequest<T, P extends Request<T>> {
    P getRequest();

    byte[] getRequestBody();

    String getRequestBodyContentType();

    Map<String, String> getRequestHeaders();

    boolean isRequestCanceled();

    void cancelRequest();

    String getRequestCacheKey();

    int getRequestSequence();

    /**
     * The setters return an IRequest, so configuration calls can be chained before the request is
     * queued.
     */
    IRequest<?, ?> setRequestSequence(int sequence);

    int getRequestTrafficStatsTag();

    Object getRequestTag();

    IRequest<?, ?> setRequestTag(Object tag);

    IRequest<?, ?> setRequestRetryPolicy(IRetryPolicy retryPolicy);

    IRetryPolicy getRetryPolicy();

    int getTimeoutMs();

    IRequest<?, ?> setRequestShouldCache(boolean shouldCache);

    boolean shouldCache();

    void setErrorCallback(ICallback<Exception> callback);
}
