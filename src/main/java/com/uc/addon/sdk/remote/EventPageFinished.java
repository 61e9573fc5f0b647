package com.uc.addon.sdk.remote;

public class EventPageFinished implements EventBase {
	public int id;
	public String url;

	@Override
	public int getEventId() {
		return 1101;
	}
}
