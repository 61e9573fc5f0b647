/*
 * Applies the outcome of a premium purchase to the Info screen. Result 1 with success shows
 * thanks, restricts ads, runs a flag update task and turns on premium state. Result 1 without
 * success shows a purchase error. Result 2 shows a pending message and disables the premium
 * controls. Any other result shows an unspecified-state status. The progress indicator is finished
 * on every path.
 */
package app.core;

import com.quadania.clock.PreviewView;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

public final class PurchaseResultRunnable implements Runnable {
  public final Info info;
  public final int purchaseResult;
  public final boolean purchaseResultSuccess;

  public PurchaseResultRunnable(Info plainPremium,int purchaseResult,boolean purchaseResultSuccess) {
    info = plainPremium;
    this.purchaseResult = purchaseResult;
    this.purchaseResultSuccess = purchaseResultSuccess;
  }

  @Override
  public final void run() {

    // Cleared first, so only the pending branch ends with the flag set.
    info.locationDialogShown = false;

    if (1 == purchaseResult){
      if (purchaseResultSuccess){
        info.showMessageDialog(info.getString(R.string.iab_thanks));
        // The static flag is set before the premium state and privacy dialog are updated.
        Info.adsRestricted = true;
        new Info.FlagUpdateTask(info).execute(true);
        info.applyPremiumState(true);
        info.updatePrivacyDialog(true);
      } else {
        // Something went wrong processing this purchase.
        info.showComplaintDialog(String.format(info.getString(R.string.iab_purchaseError),info.getString(R.string.iab_purchaseError_badSignature)));
      }
    } else {
      // Default message for any result other than 1, which the pending case replaces.
      String errorMsg = String.format(info.getString(R.string.iab_purchaseStatus), "UNSPECIFIED_STATE");
      if (2 == purchaseResult) {
        errorMsg = info.getString(R.string.iab_thanks)+"\n\n"+info.getString(R.string.iab_purchaseStatus_pending);
        // Set only for pending purchases, together with disabling the premium button and
        // preference so the purchase cannot be started again.
        info.locationDialogShown = true;
        ((PreviewView) info.findViewById(R.id.previewView)).setPremiumButtonEnabled(false);
        try {
          ((Info.PreferenceScreenManager) info.preferenceScreens.get(6)).getPreferenceScreen().findPreference("premium").setEnabled(false);
        } catch (Exception e) {}
      }
      info.showMessageDialog(errorMsg);
    }
    // Runs after every branch so the progress indicator never stays up.
    info.finishProgress();
  }

}
