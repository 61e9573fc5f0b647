/*
 * Wraps a Volley RetryPolicy as an IRetryPolicy, passing timeout and retry-count reads straight
 * through. getPolicy exposes the wrapped instance so RequestWrapper can hand it back to Volley.
 */
package co.valvilio.core.network;

import com.android.volley.RetryPolicy;

class RetryRequestPolicy<RP extends RetryPolicy>
        implements IRetryPolicy<RP> {

    final RP mPolicy;

    public RetryRequestPolicy(RP retryPolicy) {
        mPolicy = retryPolicy;
    }

    @Override
    public int getCurrentTimeout() {
        return mPolicy.getCurrentTimeout();
    }

    @Override
    public int getCurrentRetryCount() {
        return mPolicy.getCurrentRetryCount();
    }

    @Override
    public RP getPolicy() {
        return mPolicy;
    }
}
