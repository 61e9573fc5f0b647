/*
 * Runs on every dismissal, however the dialog was closed, so its cleanup happens once per prompt.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/**
 * The Samsung clock prompt was closed: it may show again later, and the question itself counts as
 * asked (the revoked-permission warning does not, so it shows while the condition lasts).
 */
public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    public final Info info;
    public final boolean warning;

    public PermissionDismissListener(Info info, boolean warning) {
        this.info = info;
        this.warning = warning;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The static reference to the shown dialog is dropped, so it is not held after closing.
        AlarmHelper.permissionDialog = null;
        if (!warning) {
            // Written to the "settings" file with apply, so the write completes asynchronously.
            info.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("samsungClockPrmPrtAsked", true).apply();
        }
    }
}
