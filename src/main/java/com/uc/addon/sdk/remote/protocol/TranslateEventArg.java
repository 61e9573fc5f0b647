/*
 * Moves one text through a Bundle under "text". checkArgs rejects only a null text, so an empty
 * string still passes.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class TranslateEventArg implements BaseArg {
	public String text;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("text", text);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		text = bundle.getString("text");
	}

	@Override
	public boolean checkArgs() {
		return text != null;
	}
}
