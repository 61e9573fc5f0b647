package com.uc.addon.sdk.remote.protocol;

import android.util.Log;

public class DebugUtil {
	private static final String TAG = "AddonSDK";

	public static void uc_assert(boolean condition, String message) {
		if (!condition) {
			Log.e(TAG, message);
		}
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
