/*
 * Click handler that passes its stored preference and context to
 * AppLinksTypePreference.enableAccessibilityAndOpenSettings, whichever button index it receives.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import com.quadania.ui.AppLinksTypePreference;

/** "Accept" on the accessibility prompt: Most Used Apps is kept and the system settings open. */
public final class AcceptAccessibilityListener implements DialogInterface.OnClickListener {
    /**
     * Both fields are fixed at construction, so a click acts on the preference and context that
     * existed when the dialog was built.
     */
    public final AppLinksTypePreference preference;
    public final Context context;

    public AcceptAccessibilityListener(AppLinksTypePreference preference, Context context) {
        this.preference = preference;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLinksTypePreference.enableAccessibilityAndOpenSettings(preference, context);
    }
}
