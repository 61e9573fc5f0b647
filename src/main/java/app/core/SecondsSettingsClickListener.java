/*
 * Handles a dialog button for a SecondsSettings screen. It resets the display method using the
 * stored enabled value, then sets the global Info.fontChangePending and Info.locationGranted
 * flags. Finally it sets the dismiss behaviour: the screen finishes, is not turned off, and is
 * turned on only when flag is true. The clicked button index is ignored, so every button using
 * this listener behaves the same.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.SecondsSettings;

public final class SecondsSettingsClickListener implements DialogInterface.OnClickListener {
    public final SecondsSettings settings;
    public final boolean enabledValue;
    public final boolean flag;

    public SecondsSettingsClickListener(SecondsSettings secondsSettings, boolean z, boolean z2) {
        this.settings = secondsSettings;
        this.enabledValue = z;
        this.flag = z2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = SecondsSettings.DEFAULT_VALUE;
        SecondsSettings secondsSettings = this.settings;
        secondsSettings.resetDisplayMethod(this.enabledValue);
        Info.fontChangePending = true;
        Info.locationGranted = true;
        secondsSettings.finishOnDismiss = true;
        secondsSettings.turnOffOnDismiss = false;
        secondsSettings.turnOnOnDismiss = this.flag;
    }
}
