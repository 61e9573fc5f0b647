package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class HistoryDeleteArg implements BaseArg {
	public String title;
	public String url;
	public int type;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putInt("type", type);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		title = bundle.getString("title");
		url = bundle.getString("url");
		type = bundle.getInt("type");
	}

	@Override
	public boolean checkArgs() {
		return url != null;
	}
}
