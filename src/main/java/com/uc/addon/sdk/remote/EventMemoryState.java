package com.uc.addon.sdk.remote;

public class EventMemoryState implements EventBase {
	public int mState;

	@Override
	public int getEventId() {
		return 1600;
	}
}
