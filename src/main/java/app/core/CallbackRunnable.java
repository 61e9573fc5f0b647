/*
 * Runs one of two actions chosen by mode. For mode 0 it treats owner as a font request and payload
 * as a typeface, and passes the typeface to the request's callback if one is set. For any other
 * mode it runs payload as a task and reports a failure through the owner's logger.
 */
package app.core;

import android.graphics.Typeface;

public final class CallbackRunnable implements Runnable {

    // 0: hand a loaded typeface to a pending callback; otherwise run a task and log its failure
    public final int mode;

    public final Object owner;

    public final Object payload;

    public CallbackRunnable(final Object owner, final int mode, final Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FontLoader.Request request = (FontLoader.Request) owner;
                Typeface typeface = (Typeface) payload;
                FontCallbacks.Callback callback = request.callback;
                if (callback != null) {
                    callback.onTypefaceLoaded(typeface);
                }
                return;
            }
            default: {
                Rapid rapid = (Rapid) owner;
                Runnable task = (Runnable) payload;
                // Only RuntimeException is caught and logged; checked exceptions cannot occur
                // here, and Errors still propagate to the thread running this.
                try {
                    task.run();
                } catch (final RuntimeException ex) {
                    rapid.logger.log("error caused by ", ex);
                }
                return;
            }
        }
    }
}
