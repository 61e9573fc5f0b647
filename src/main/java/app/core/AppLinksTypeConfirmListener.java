/*
 * Dialog click listener that applies a link-type choice: on any button it hands the stored
 * preference, key, context and class to AppLinksTypePreference.selectLinkType.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;

import com.quadania.ui.AppLinksTypePreference;

public final class AppLinksTypeConfirmListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String key;
    public final AppLinksTypePreference preference;
    public final Class theClass;

    public AppLinksTypeConfirmListener(AppLinksTypePreference preference2, String key2, Context context2, Class theClass2) {
        this.preference = preference2;
        this.key = key2;
        this.context = context2;
        this.theClass = theClass2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index and the dialog are ignored, so the choice is fixed when the
        // listener is built.
        AppLinksTypePreference.selectLinkType(this.preference, this.key, this.context, this.theClass);
    }
}
