package com.uc.addon.sdk.remote;

import android.content.Context;

/**
 * 扩展: 浏览器调用时执行 invoke
 */
public abstract class AbstractExtension {
	protected Context context;
	protected Browser browser;

	final void attach(Context context, Browser browser) {
		this.context = context;
		this.browser = browser;
	}

	protected void onAttached() {
	}

	public abstract void invoke();
}
