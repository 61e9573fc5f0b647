/*
 * Applies a billing result to the Info screen, but only when ads are not restricted. It enables
 * the premium button and preference, records billing state 2 and the error code, and ends the
 * progress display. It then opens the privacy dialog update and handles any pending purchase.
 */
package app.core;

import com.quadania.clock.PreviewView;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

public final class InfoPremiumRunnable implements Runnable {
    public final Info info;
    public final int errorCode;

    public InfoPremiumRunnable(Info info, int i) {
        this.info = info;
        this.errorCode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.errorCode;
        Info info = this.info;
        // Past this check adsRestricted is false, so setPremium below always receives false.
        if (Info.adsRestricted) {
            info.getClass();
            return;
        }
        ((PreviewView) info.findViewById(R.id.previewView)).setPremiumButtonEnabled(true);
        ((PreviewView) info.findViewById(R.id.previewView)).setPremium(Info.adsRestricted);
        // Any exception from the preference lookup is swallowed, so the remaining state updates
        // still run.
        try {
            ((Info.PreferenceScreenManager) info.preferenceScreens.get(6)).getPreferenceScreen().findPreference("premium").setEnabled(true);
        } catch (Exception unused) {
        }
        info.billingState = 2;
        info.lastErrorCode = i;
        info.finishProgress();
        info.updatePrivacyDialog(true);
        info.alarmAppPickerOpen = true;
        info.handlePendingPurchase();
    }
}
