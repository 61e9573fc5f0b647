package com.uc.addon.sdk.remote;

import android.webkit.ValueCallback;

import com.uc.addon.sdk.remote.protocol.HistorySearchParam;

public interface History {
	public void search(HistorySearchParam param, ValueCallback callback);

	public void delete(String title, String url, int visitType);
}
