/*
 * Every click on the dialog goes to the held Info activity's privacy settings dialog, whichever
 * button index it carries.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/** The welcome dialog's privacy settings button: opens the privacy settings dialog. */
public final class PrivacySettingsListener implements DialogInterface.OnClickListener {
    public final Info info;

    public PrivacySettingsListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        info.showPrivacySettings();
    }
}
