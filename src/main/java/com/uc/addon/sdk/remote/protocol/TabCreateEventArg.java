/*
 * Moves a tab's id and its active flag through a Bundle. checkArgs always passes, and a Bundle
 * missing either key reads back as 0 and false.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class TabCreateEventArg implements BaseArg {
	public int id;
	public boolean isActive;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putInt("id", id);
		bundle.putBoolean("isActive", isActive);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		id = bundle.getInt("id");
		isActive = bundle.getBoolean("isActive");
	}

	@Override
	public boolean checkArgs() {
		return true;
	}
}
