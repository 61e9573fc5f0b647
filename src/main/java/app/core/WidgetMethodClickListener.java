/*
 * Stores the user's choice on the given SecondsSettings, for use after the dialog closes.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.SecondsSettings;

/**
 * Dialog button handler of the seconds screen for the old widget display method: switches the
 * display method back to the default, and turns seconds on when the dialog closes if the user was
 * turning them on.
 */
public final class WidgetMethodClickListener implements DialogInterface.OnClickListener {
    public final SecondsSettings settings;
    public final boolean preEnabling;

    public WidgetMethodClickListener(SecondsSettings secondsSettings, boolean preEnabling) {
        this.settings = secondsSettings;
        this.preEnabling = preEnabling;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both dismiss flags are set together: turnOffOnDismiss is always cleared, and when
        // preEnabling is false neither action is left pending.
        settings.resetDisplayMethod(true);
        settings.turnOffOnDismiss = false;
        settings.turnOnOnDismiss = preEnabling;
    }
}
