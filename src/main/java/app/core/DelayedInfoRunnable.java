/*
 * Holds Info only weakly, so a queued run does not keep a closed screen alive. If the screen is
 * already gone, the redraw is skipped.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.DigitalClockService;
import com.sonyericsson.digitalclockwidget2.Info;

import java.lang.ref.WeakReference;

/**
 * Posted to the settings screen's worker thread after each setting change: redraws every placed
 * widget with the new settings.
 */
public final class DelayedInfoRunnable implements Runnable {
    public final WeakReference<Info> infoRef;

    public DelayedInfoRunnable(Info info) {
        infoRef = new WeakReference<>(info);
    }

    @Override
    public void run() {
        Info info = infoRef.get();
        if (info != null) {
            // The application context is used for the update, not the screen itself.
            DigitalClockService.updateAllWidgets(info.getApplicationContext());
        }
    }
}
