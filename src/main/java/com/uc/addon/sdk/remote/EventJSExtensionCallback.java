package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.IValueCallback;

public class EventJSExtensionCallback implements EventBase {
	public int tabID;
	public String method;
	public String argsJson;
	private IValueCallback callback;

	EventJSExtensionCallback(int tabID, String method, String argsJson, IValueCallback callback) {
		this.tabID = tabID;
		this.method = method;
		this.argsJson = argsJson;
		this.callback = callback;
	}

	@Override
	public int getEventId() {
		return 1900;
	}
}
