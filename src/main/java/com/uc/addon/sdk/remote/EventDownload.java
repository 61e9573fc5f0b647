package com.uc.addon.sdk.remote;

public class EventDownload implements EventBase {
	public String filename;
	public String url;
	public String path;

	@Override
	public int getEventId() {
		return 1300;
	}
}
