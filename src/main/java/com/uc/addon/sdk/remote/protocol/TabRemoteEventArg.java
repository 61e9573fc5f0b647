/*
 * Moves a tab id through a Bundle. checkArgs always passes, and a Bundle without the key reads
 * back as id 0.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class TabRemoteEventArg implements BaseArg {
	public int id;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putInt("id", id);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		id = bundle.getInt("id");
	}

	@Override
	public boolean checkArgs() {
		return true;
	}
}
