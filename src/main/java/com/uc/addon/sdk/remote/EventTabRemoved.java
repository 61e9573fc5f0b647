package com.uc.addon.sdk.remote;

public class EventTabRemoved implements EventBase {
	public int tabId;

	@Override
	public int getEventId() {
		return 1001;
	}
}
