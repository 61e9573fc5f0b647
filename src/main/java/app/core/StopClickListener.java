/*
 * Whatever button it is set on, a click writes false through PrefsHelper into the app's default
 * preference file. Nothing here turns the flag back on.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/** "Don't show again" on the system font AM/PM warning: turns warnSystemFontAmpm off. */
public final class StopClickListener implements DialogInterface.OnClickListener {
    public final Info info;

    public StopClickListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrefsHelper.putBoolean(info, "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE, "warnSystemFontAmpm", false);
    }
}
