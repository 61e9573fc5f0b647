/*
 * Stores false under widgetDisplayMethod_showWarningOld in the private settings preferences. The
 * AlertDialog closes on its own after the button click.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

/** "Don't show again" on the display method warning for older Android versions. */
public final class DisplayMethodWarningStopListener implements DialogInterface.OnClickListener {
    public final Context context;

    public DisplayMethodWarningStopListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // apply() writes to disk in the background, but the in-memory preference changes at once.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("widgetDisplayMethod_showWarningOld", false).apply();
    }
}
