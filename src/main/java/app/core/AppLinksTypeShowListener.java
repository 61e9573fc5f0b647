/*
 * Runs when the accessibility prompt appears and closes the preference's list dialog, so the two
 * are never on screen together.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;

import com.quadania.ui.AppLinksTypePreference;

/** The accessibility prompt replaces the app links type list: the list closes when it shows. */
public final class AppLinksTypeShowListener implements DialogInterface.OnShowListener {
    public final AppLinksTypePreference preference;

    public AppLinksTypeShowListener(AppLinksTypePreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Dialog list = preference.getDialog();
        // getDialog() is null when the list was never opened, and a dialog that is no longer
        // showing is left alone.
        if (list != null && list.isShowing()) {
            list.dismiss();
        }
    }
}
