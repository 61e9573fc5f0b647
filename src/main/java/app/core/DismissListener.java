/*
 * Writes false under locBgPermissionWarn in the weather preferences. When the context is the Info
 * screen, it also asks that screen to refresh its location warning at once.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/** "Don't show again" on the background location rationale: the warning is turned off. */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final Context context;

    public DismissListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WeatherSettings.getWeatherPrefs(context).edit().putBoolean("locBgPermissionWarn", false).apply();
        // Any other context only gets the saved preference.
        if (context instanceof Info) {
            ((Info) context).updateLocationWarning();
        }
    }
}
