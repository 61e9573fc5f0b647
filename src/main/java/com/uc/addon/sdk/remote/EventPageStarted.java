package com.uc.addon.sdk.remote;

public class EventPageStarted implements EventBase {
	public int id;
	public String url;

	@Override
	public int getEventId() {
		return 1100;
	}
}
