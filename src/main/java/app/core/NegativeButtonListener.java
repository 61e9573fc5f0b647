/*
 * A click on the negative button hands the stored preference to SeekBarPreference.saveState; the
 * dialog and which arguments are not used.
 */
package app.core;

import android.content.DialogInterface;

import com.quadania.ui.SeekBarPreference;

/** "Use defaults" in the seek bar dialog: every value of the preference goes back to its default. */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final SeekBarPreference preference;

    public NegativeButtonListener(SeekBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SeekBarPreference.saveState(preference);
    }
}
