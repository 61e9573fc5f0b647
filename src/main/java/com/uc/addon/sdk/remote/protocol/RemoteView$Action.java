package com.uc.addon.sdk.remote.protocol;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import java.io.UnsupportedEncodingException;

/**
 * RemoteView 中的一个操作: 插件写入 Parcel, 浏览器读出后作用到视图上
 */
public abstract class RemoteView$Action {
	// 操作类型, 写在 Parcel 中每个操作的开头
	protected int tag;

	public RemoteView$Action(RemoteView remoteView) {
		initTag();
	}

	protected abstract void initTag();

	public abstract void apply(View rootView, ViewGroup parent) throws UnsupportedEncodingException;

	public abstract void writeToParcel(Parcel parcel, int flags);
}
