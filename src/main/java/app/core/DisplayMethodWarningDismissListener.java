/*
 * Sets the preference's static warningDialog to null on close, so the static field no longer holds
 * the dismissed dialog.
 */
package app.core;

import android.content.DialogInterface;

import com.quadania.ui.WidgetDisplayMethodPreference;

/** The display method warning was closed: the next warning is built anew. */
public final class DisplayMethodWarningDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WidgetDisplayMethodPreference.warningDialog = null;
    }
}
