/*
 * When applied, this action stores a typed value under an integer key in the owning RemoteView and
 * ignores both view arguments. The Parcel order is tag, value type, key, then value. The Parcel
 * constructor reads the same fields without the tag, and it reads the value type before the value
 * because readValue needs it.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

public class RemoteView$ActionSetBaseObjectValue extends RemoteView$Action {
	private RemoteView remoteView;

	private int valueType;

	private int key;

	private Object value;

	public RemoteView$ActionSetBaseObjectValue(RemoteView remoteView, Object value,
			int valueType, int key) {
		super(remoteView);
		this.remoteView = remoteView;
		this.value = value;
		this.valueType = valueType;
		this.key = key;
	}

	public RemoteView$ActionSetBaseObjectValue(RemoteView remoteView, Parcel parcel) {
		super(remoteView);
		this.remoteView = remoteView;
		valueType = parcel.readInt();
		key = parcel.readInt();
		value = RemoteView.readValue(parcel, valueType);
	}

	@Override
	protected final void initTag() {
		// Tag 8 marks this action kind.
		tag = 8;
	}

	@Override
	public void apply(View view, ViewGroup viewgroup) {
		remoteView.setValue(key, value);
	}

	public Object getValue() {
		return value;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(tag);
		parcel.writeInt(valueType);
		parcel.writeInt(key);
		RemoteView.writeValue(parcel, value, valueType, flags);
	}
}
