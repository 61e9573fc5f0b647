package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class MemoryEventArg implements BaseArg {
	public int mState;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putInt("state", mState);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		mState = bundle.getInt("state");
	}

	@Override
	public boolean checkArgs() {
		return true;
	}
}
