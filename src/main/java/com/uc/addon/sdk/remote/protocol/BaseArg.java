package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/**
 * 请求和事件的参数: 经 Bundle 在插件和浏览器间传递
 */
public interface BaseArg {
	void toBundle(Bundle bundle);

	void fromBundle(Bundle bundle);

	boolean checkArgs();
}
