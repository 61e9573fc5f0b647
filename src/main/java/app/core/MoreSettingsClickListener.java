/*
 * On click, the listener takes its context from the units dialog's dialog field and starts the
 * Info activity.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sonyericsson.digitalclockwidget2.Info;

/** The units dialog's "more settings" button: opens the settings app. */
public final class MoreSettingsClickListener implements DialogInterface.OnClickListener {
    public final WeatherUnitsDialog unitsDialog;

    public MoreSettingsClickListener(WeatherUnitsDialog unitsDialog) {
        this.unitsDialog = unitsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = unitsDialog.dialog.getContext();
        // NEW_TASK lets the start succeed even when that context is not an activity.
        context.startActivity(new Intent(context, Info.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
