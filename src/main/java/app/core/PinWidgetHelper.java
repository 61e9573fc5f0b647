/*
 * Requires API 26. requestPinAppWidget returns false when the launcher cannot pin widgets, and the
 * null argument passes no extras bundle.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

/** Asks the launcher to place a widget of the provider; success is sent once it is placed. */
public final class PinWidgetHelper {

    @TargetApi(26)
    public static boolean requestPin(AppWidgetManager manager, ComponentName provider, PendingIntent success) {
        return manager.requestPinAppWidget(provider, null, success);
    }
}
