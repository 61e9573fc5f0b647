/*
 * Once started, this thread passes its stored message to zza on a new zzu, so that call runs off
 * the caller's thread.
 */
package app.core;

import com.google.android.gms.ads.internal.util.client.zzu;

public final class ReportSendThread extends Thread {
    public final String message;

    public ReportSendThread(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        new zzu(null).zza(this.message);
    }
}
