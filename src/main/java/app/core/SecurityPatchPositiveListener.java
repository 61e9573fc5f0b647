/*
 * On the warning's positive button, stores the display method in the app's default preferences,
 * then redraws the widgets, then updates the warning.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import com.quadania.clock.ClockUtils;
import com.sonyericsson.digitalclockwidget2.Info;

/**
 * "Choose a system font" of the security patch warning: the widgets switch from the drawn clock
 * to the system's TextClock (display method "1"), which keeps time without the sync service.
 */
public final class SecurityPatchPositiveListener implements DialogInterface.OnClickListener {

    public final Info info;

    public SecurityPatchPositiveListener(Info info) {
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply updates the in-memory preferences at once and writes the disk later, so the
        // refresh below already sees "1".
        info.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit()
                .putString("widgetDisplayMethod", "1").apply();
        ClockUtils.refreshWidget(info);
        // Runs last, after the new method is stored, so the warning is judged against it.
        info.updateSecurityPatchWarning();
    }
}
