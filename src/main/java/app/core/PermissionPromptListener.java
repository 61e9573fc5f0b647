/*
 * A click starts the system app-details screen for the package in the URI, using the Info activity
 * as the context, so no new-task flag is needed.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sonyericsson.digitalclockwidget2.Info;

/** "Disable" on the Samsung clock prompt: opens the clock app's settings, where it is switched. */
public final class PermissionPromptListener implements DialogInterface.OnClickListener {
    public final Info info;

    public PermissionPromptListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            info.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:com.sec.android.app.clockpackage")));
        } catch (Exception e) {
            // Any failure to start is printed, and the click does nothing more.
            e.printStackTrace();
        }
    }
}
