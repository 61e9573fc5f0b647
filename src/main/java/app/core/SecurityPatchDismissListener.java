/*
 * Runs on every dismissal, whether by button, back key or cancel, and clears the Info field that
 * holds the warning dialog.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/** Drops the security patch warning once closed, so the next tap builds it again. */
public final class SecurityPatchDismissListener implements DialogInterface.OnDismissListener {

    public final Info info;

    public SecurityPatchDismissListener(Info info) {
        this.info = info;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        info.locationDialog = null;
    }
}
