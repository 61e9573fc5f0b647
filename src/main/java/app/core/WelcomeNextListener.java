/*
 * Ignores every click, so pressing the button adds nothing beyond the dialog's own default
 * handling.
 */
package app.core;

import android.content.DialogInterface;

/**
 * The welcome dialog's Next button as given to the builder. Info replaces the button's listener
 * once the dialog is shown, so this one does nothing.
 */
public final class WelcomeNextListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
