package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class CameraCallbackArg implements BaseArg {
	public String bitmapPath;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("bitmapPath", bitmapPath);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		bitmapPath = bundle.getString("bitmapPath");
	}

	@Override
	public boolean checkArgs() {
		return bitmapPath != null;
	}
}
