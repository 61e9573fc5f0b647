/*
 * Reacts to the welcome dialog appearing by making its positive button visible.
 */
package app.core;

import android.content.DialogInterface;

import com.sonyericsson.digitalclockwidget2.Info;

/** Once the welcome dialog is on screen, its Next button is shown. */
public final class WelcomeShowListener implements DialogInterface.OnShowListener {
    public final Info info;

    public WelcomeShowListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        try {
            // Reads the button from info.alertDialog2, not from the dialog passed in; any
            // exception, a null dialog included, is printed and ignored.
            info.alertDialog2.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setVisibility(android.view.View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
