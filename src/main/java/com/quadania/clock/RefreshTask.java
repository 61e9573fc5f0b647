/*
 * Wraps DigitalClockService.updateAllWidgets as a Runnable. Any exception is printed and
 * swallowed, so it never ends the thread running the task.
 */
package com.quadania.clock;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.DigitalClockService;

/** Redraws every clock widget; ClockUtils.refreshWidget runs it on its background thread. */
public final class RefreshTask implements Runnable {

    public final Context context;

    public RefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            DigitalClockService.updateAllWidgets(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
