/*
 * Dialog click listener that, for any button, reopens the link-type preference's dialog through a
 * static call on the preference it was built with.
 */
package app.core;

import android.content.DialogInterface;

import com.quadania.ui.AppLinksTypePreference;

public final class AppLinksTypeClickListener implements DialogInterface.OnClickListener {
    public final AppLinksTypePreference preference;

    public AppLinksTypeClickListener(AppLinksTypePreference preference2) {
        this.preference = preference2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLinksTypePreference.showPreferenceDialog(this.preference);
    }
}
