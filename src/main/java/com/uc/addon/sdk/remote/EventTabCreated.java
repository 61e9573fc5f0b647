package com.uc.addon.sdk.remote;

public class EventTabCreated implements EventBase {
	public int tabId;
	public boolean isActive;

	@Override
	public int getEventId() {
		return 1000;
	}
}
