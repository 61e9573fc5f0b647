package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class DownloadEventArg implements BaseArg {
	public String filename;
	public String url;
	public String path;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("filename", filename);
		bundle.putString("url", url);
		bundle.putString("path", path);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		filename = bundle.getString("filename");
		url = bundle.getString("url");
		path = bundle.getString("path");
	}

	@Override
	public boolean checkArgs() {
		return url != null;
	}
}
