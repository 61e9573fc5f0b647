package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class JSExtensionCallbackArg implements BaseArg {
	public int tabID;
	public String method;
	public String argsJson;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putInt("tabID", tabID);
		bundle.putString("method", method);
		bundle.putString("argsJson", argsJson);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		tabID = bundle.getInt("tabID");
		method = bundle.getString("method");
		argsJson = bundle.getString("argsJson");
	}

	@Override
	public boolean checkArgs() {
		return method != null;
	}
}
