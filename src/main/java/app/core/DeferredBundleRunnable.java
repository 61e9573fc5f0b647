/*
 * Captures two ints and a bundle so the host's controller can receive onInitialized later,
 * whenever this runnable is executed.
 */
package app.core;

import android.os.Bundle;

public final class DeferredBundleRunnable implements Runnable {
    public final int arg0;
    public final int arg1;
    public final Bundle bundle;
    public final MainThreadStub host;

    public DeferredBundleRunnable(MainThreadStub mainThreadStub, int i, int i2, Bundle bundle) {
        this.host = mainThreadStub;
        this.arg0 = i;
        this.arg1 = i2;
        this.bundle = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The controller is read from the host when run executes, not when the runnable is built.
        Controller controller = this.host.controller;
        int i2 = this.arg1;
        Bundle bundle = this.bundle;
        controller.onInitialized(this.arg0, i2, bundle);
    }
}
