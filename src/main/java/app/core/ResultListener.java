/*
 * Listener told when checks start and stop, and about each connectivity result.
 */
package app.core;

public interface ResultListener {
    void onResult(ConnectivityResult result);
    void onStart();
    void onStop();
}
