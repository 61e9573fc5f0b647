/*
 * Declares the lifecycle of a Volley-backed request queue: start with a context (optionally
 * reporting the outcome through a callback), stop, report whether it is running, enqueue IRequest
 * wrappers with or without a tag, and cancel pending requests by tag.
 */
package co.valvilio.core.network;

import android.content.Context;

import co.valvilio.core.async.SuccessCallback;

import com.android.volley.Request;

/** Runs a request queue: started with a context, it sends the requests added to it. */
public interface INetworkManager {
    void start(Context ctx);

    void start(Context ctx, SuccessCallback<Boolean> successListener);

    void stop();

    boolean isStarted();

    <T, P extends Request<T>> void addToRequestQueue(IRequest<T, P> request, String tag);

    <T, P extends Request<T>> void addToRequestQueue(IRequest<T, P> request);

    void cancelPendingRequests(String tag);
}
