/*
 * Wraps one value for a Bundle under "value". The value must be Serializable, or the cast in
 * toBundle throws ClassCastException. A null value passes the cast, but checkArgs then rejects it.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

import java.io.Serializable;

public class SimpleArg implements BaseArg {
	public Object value;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putSerializable("value", (Serializable) value);
	}

	@Override
	public void fromBundle(Bundle bundle) {
		value = bundle.getSerializable("value");
	}

	@Override
	public boolean checkArgs() {
		return value != null;
	}
}
