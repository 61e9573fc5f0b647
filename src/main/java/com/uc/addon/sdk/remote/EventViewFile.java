package com.uc.addon.sdk.remote;

import android.content.Intent;

public class EventViewFile implements EventBase {
	public Intent intent;

	@Override
	public int getEventId() {
		return 1500;
	}
}
