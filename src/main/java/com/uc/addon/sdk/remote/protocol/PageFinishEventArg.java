package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class PageFinishEventArg implements BaseArg {
	public int id;
	public String url;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putInt("id", id);
		bundle.putString("url", url);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		id = bundle.getInt("id");
		url = bundle.getString("url");
	}

	@Override
	public boolean checkArgs() {
		return url != null;
	}
}
