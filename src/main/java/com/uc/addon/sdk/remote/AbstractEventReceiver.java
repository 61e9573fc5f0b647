package com.uc.addon.sdk.remote;

import android.content.Context;

/**
 * 事件接收处理类: 浏览器的事件按类名交给它
 */
public abstract class AbstractEventReceiver {
	protected Context context;
	protected Browser browser;

	final void attach(Context context, Browser browser) {
		this.context = context;
		this.browser = browser;
	}

	protected void onAttached() {
	}

	public abstract void onEvent(int eventId, EventBase event);
}
