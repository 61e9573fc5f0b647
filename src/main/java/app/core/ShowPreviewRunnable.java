/*
 * A Runnable meant to be posted for later; it switches off the activity's indeterminate progress
 * indicator.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.Info;

/** Ends the short wait shown after a tap in the preview: hides the progress indicator. */
public final class ShowPreviewRunnable implements Runnable {
    public final int page;
    public final Info info;

    public ShowPreviewRunnable(int page, Info info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public final void run() {
        info.setProgressBarIndeterminateVisibility(false);
    }
}
