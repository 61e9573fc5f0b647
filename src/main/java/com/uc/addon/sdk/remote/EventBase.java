package com.uc.addon.sdk.remote;

public interface EventBase {
	int getEventId();
}
