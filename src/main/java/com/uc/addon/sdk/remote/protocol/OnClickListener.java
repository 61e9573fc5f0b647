package com.uc.addon.sdk.remote.protocol;

import android.content.Context;

/**
 * 插件一侧的点击监听: 浏览器中的视图被点击时经 Binder 调用 onClickRemote
 */
public abstract class OnClickListener extends IButtonClickListener$Stub {
	protected Context host;

	void setHost(Context host) {
		this.host = host;
	}
}
