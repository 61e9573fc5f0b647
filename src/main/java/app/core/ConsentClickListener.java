/*
 * Passes true for all five consents, then dismisses the dialog and drops the Info screen's dialog
 * and view references.
 */
package app.core;

import android.view.View;

import com.sonyericsson.digitalclockwidget2.Info;

/** "Accept all" on the consent dialog: saves every consent and closes the dialog. */
public final class ConsentClickListener implements View.OnClickListener {
    public final Info info;

    public ConsentClickListener(Info info) {
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        info.saveConsent(true, true, true, true, true);
        // A failed dismiss is only logged, so the references below are cleared either way.
        try {
            info.alertDialog2.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.alertDialog2 = null;
        info.consentView = null;
    }
}
