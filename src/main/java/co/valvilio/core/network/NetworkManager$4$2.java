/*
 * Stops the manager registered under the outer receiver's key, on the handler thread it was posted
 * to. Any failure is logged and reported. The thread is then quit.
 */
package co.valvilio.core.network;

import android.os.HandlerThread;

import co.valvilio.core.Exceptions.CaughtExceptionManager;

final class NetworkManager$4$2 implements Runnable {
    NetworkManager$4$2(NetworkManager$4 receiver4, HandlerThread handlerThread) {
        outer = receiver4;
        thread = handlerThread;
    }
    private NetworkManager$4 outer;
    private HandlerThread thread;

    @Override public final void run() {
        try {
            INetworkManager networkManager = NetworkManager.getInstance(outer.manager.uniqueKey);
            if (networkManager != null) {
                networkManager.stop();
            }
        } catch (Throwable t) {
            NetworkManager.logger.e(t);
            CaughtExceptionManager.handleException(t);
        }
        // Quitting after the try/catch ends this thread's looper even when the lookup or stop
        // throws.
        thread.quit();
    }
}
