/*
 * Exposes a request's current timeout and retry count, and the Volley RetryPolicy behind them.
 */
package co.valvilio.core.network;

import com.android.volley.RetryPolicy;

/** The retry policy of a request, over the underlying policy type RP. */
public interface IRetryPolicy<RP extends RetryPolicy> {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    RP getPolicy();
}
