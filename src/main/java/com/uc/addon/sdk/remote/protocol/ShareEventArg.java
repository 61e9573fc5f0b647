/*
 * Carries one Intent through a Bundle under the key "intent". checkArgs accepts the argument only
 * once an Intent has been set or read back.
 */
package com.uc.addon.sdk.remote.protocol;

import android.content.Intent;
import android.os.Bundle;

public class ShareEventArg implements BaseArg {
	public Intent intent;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putParcelable("intent", intent);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		intent = bundle.getParcelable("intent");
	}

	@Override
	public boolean checkArgs() {
		return intent != null;
	}
}
