package com.uc.addon.sdk.remote.protocol;

import android.os.RemoteException;
import android.view.View;

/**
 * 浏览器中视图的长按: 经 Binder 通知插件
 */
class RemoteView$ActionSetOnLongClick$1 implements View.OnLongClickListener {
	private final RemoteView$ActionSetOnLongClick action;

	RemoteView$ActionSetOnLongClick$1(RemoteView$ActionSetOnLongClick action) {
		this.action = action;
	}

	@Override
	public boolean onLongClick(View view) {
		try {
			action.longClickListener.onLongClickRemote();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return action.isEnabled;
	}
}
