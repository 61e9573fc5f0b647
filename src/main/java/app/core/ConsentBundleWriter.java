/*
 * Writes a consent string, an fc consent value and an optional nested IAB bundle into the extras
 * bundle of a holder that is passed in as Object.
 */
package app.core;

import android.os.Bundle;

public final class ConsentBundleWriter implements BundleWriter {


	public final String consentString;
	public final String fcConsent;
	public final Bundle iabConsentInfo;

	public ConsentBundleWriter(String consentString, Bundle iabConsentInfo, String fcConsent) {
		this.consentString = consentString;
		this.fcConsent = fcConsent;
		this.iabConsentInfo = iabConsentInfo;
	}

	@Override
	public final void populateBundle(Object extrasHolder) {
		final Bundle bundle = ((ExtrasHolder) extrasHolder).extras;
		bundle.putString("consent_string", consentString);
		bundle.putString("fc_consent", fcConsent);
		// The nested bundle key is added only when one was given; both strings are put even when
		// null.
		if (iabConsentInfo != null)
			bundle.putBundle("iab_consent_info", iabConsentInfo);

	}

	@Override
	public final void onFailure(Object ignored) {}

}
