package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class FileManagerDirectoryOpenArg implements BaseArg {
	public String path;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("path", path);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		path = bundle.getString("path");
	}

	@Override
	public boolean checkArgs() {
		return path != null;
	}
}
