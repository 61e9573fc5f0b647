/*
 * Callback with two no-argument notifications, one for readiness and one for completion.
 */
package app.core;

public interface CompletionListener {
    void onComplete();

    void onReady();
}
