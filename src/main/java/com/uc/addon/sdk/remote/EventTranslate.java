package com.uc.addon.sdk.remote;

public class EventTranslate implements EventBase {
	public String text;

	@Override
	public int getEventId() {
		return 1800;
	}
}
