/*
 * Clears Info's calendarAppDialog field on dismiss, but only while that field still points to the
 * closing dialog, so a newer dialog stored there is kept.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/** Forgets the message dialog once it is closed. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Info info;

    public DialogDismissListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (info.calendarAppDialog == dialog) {
            info.calendarAppDialog = null;
        }
    }
}
