package com.uc.addon.sdk.remote;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.BaseArg;

public class DownloadTaskArg implements BaseArg {
	public DownloadTask downloadTask;

	@Override
	public void toBundle(Bundle bundle) {
		downloadTask.toBundle(bundle);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		downloadTask = new DownloadTask();
		downloadTask.fromBundle(bundle);
	}

	@Override
	public boolean checkArgs() {
		return downloadTask != null && downloadTask.checkArgs();
	}
}
