package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class DisConnectBrowserArg implements BaseArg {
	public String id;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("id", id);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		id = bundle.getString("id");
	}

	@Override
	public boolean checkArgs() {
		return id != null;
	}
}
