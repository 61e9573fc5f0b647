/*
 * Wires the prompt's negative button to AppLinksTypePreference: each click hands the preference to
 * showDialogIfUserChanged, which decides whether the list opens again. The dialog and button index
 * are not consulted.
 */
package app.core;

import android.content.DialogInterface;

import com.quadania.ui.AppLinksTypePreference;

/** "Decline" on the accessibility prompt: the app links type list opens again if the user chose. */
public final class AppLinksTypeClickListener2 implements DialogInterface.OnClickListener {
    public final AppLinksTypePreference preference;

    public AppLinksTypeClickListener2(AppLinksTypePreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLinksTypePreference.showDialogIfUserChanged(preference);
    }
}
