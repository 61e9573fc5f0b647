/*
 * A Handler subclass with three constructors: one uses the default looper as Handler's no-argument
 * constructor does, one takes a given looper, and one takes a given looper with a message
 * callback.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler() {
        Looper.getMainLooper();
    }

    public MainHandler(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
